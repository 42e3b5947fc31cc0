/*
 * Sets the invoice title for an order. It fetches the user's saved titles from the server, shows
 * them in a list, and offers a separate option (tv_old_c) for a title typed into et_new_fapiao.
 * The choice lives in two places: the checked flags plus position for a list row, and tv_old_c's
 * selected state for the typed option, and picking one clears the other. Posting sends the user
 * id, order id and chosen title through GoodsApi.setReceipt. Reply 7149 shows a message and closes
 * the screen, and 7150 only shows the message.
 */
package com.melladex.menchai.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.adapter.FapiaoAdapter;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.OrderBean;
import com.melladex.menchai.bean.ReceiptBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.InnerListView;

import java.util.List;

public class AplyFapiaoChange extends BaseActivity implements
		View.OnClickListener {
	
	CommunityBean comm;

	private ImageView iv_title_left;
	private ImageView iv_title_right;
	private ImageView iv_dial;
	private View lay_use_old;
	private View lay_use_new;
	private Button btn_post;
	private TextView title;
	private InnerListView lv_list;
	private Context context;
	private OrderBean order;
	private FapiaoAdapter fapiaoAdapter;
	private List<ReceiptBean> fapiaoList;
	private UserBean user;
	private EditText et_new_fapiao;
	ImageView tv_old_c;
	/**
	 * The value -1 means no list row has been picked; a row click sets it, and nothing here sets
	 * it back to -1.
	 */
	int position=-1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aply_fapiao);

		context = this;
		fapiaoAdapter=new FapiaoAdapter(context);
		findViews();
		setListeners();
		order=(OrderBean) getIntent().getSerializableExtra("order");
		comm = new CommunityDBUtils(context).getDbCommunityData();
		// inintData runs after findViews because the reply to its request fills lv_list.
		inintData();
	}
	
	public void inintData(){
		user = new UserDBUtils(context).getDbUserData();
		GoodsApi.getUserReceipt(handler, context, user.getId()+"", URLS.GETUSER_RECEIPT);
	}
	

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7147:
			setCheckedOrder();
			// For code 7147, msg.obj is cast to the list of ReceiptBean and stored as the list
			// that later selections index into.
			fapiaoList=(List<ReceiptBean>) msg.obj;
			fapiaoAdapter.setData(fapiaoList);
			// The list height is capped at 50 dp per entry; for example, 3 entries give
			// dip2px(this, 50) * 3 pixels.
			lv_list.setMaxHeight(dip2px(this, 50)*fapiaoList.size());
			lv_list.setAdapter(fapiaoAdapter);
			fapiaoAdapter.notifyDataSetChanged();
			break;
		case 7149:
			showToastMsg(msg.obj.toString());
			finish();
			break;
		case 7150:
			showToastMsg(msg.obj.toString());
			break;
		default:
			break;
		}

	}

	@Override
	protected void findViews() {
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		iv_dial = (ImageView) findViewById(R.id.iv_dial);
		title = (TextView) findViewById(R.id.title);
		tv_old_c=(ImageView) findViewById(R.id.tv_old_c);
		btn_post = (Button) findViewById(R.id.btn_post);
		lv_list = (InnerListView) findViewById(R.id.lv_list);
		lay_use_old=findViewById(R.id.lay_use_old);
		lay_use_new=findViewById(R.id.lay_use_new);
		et_new_fapiao=(EditText) findViewById(R.id.et_new_fapiao);
	}

	@Override
	protected void setListeners() {
		iv_title_left.setOnClickListener(this);
		iv_title_right.setOnClickListener(this);
		iv_dial.setOnClickListener(this);
		lay_use_old.setOnClickListener(this);
		lay_use_new.setOnClickListener(this);
		btn_post.setOnClickListener(this);
		tv_old_c.setOnClickListener(this);
		
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Only the tapped row is marked, the typed-title option is deselected, and the
				// adapter is refreshed so it redraws the marks.
				setCheckedOrder(arg2);
				position=arg2;
				tv_old_c.setSelected(false);
				fapiaoAdapter.notifyDataSetChanged();
			}
		});
		
	}
	/**
	 * Only index p is checked and every other row is unchecked, so a p outside the list, such as
	 * -1, unchecks all of them.
	 */
	public void setCheckedOrder(int p){
		ReceiptBean re;
		if(fapiaoList!=null){
			for (int i = 0; i < fapiaoList.size(); i++) {
				re=fapiaoList.get(i);
				if(i==p){
					re.setChecked(true);
				}else{
					re.setChecked(false);
				}
				fapiaoList.set(i, re);
			}
		}
	}
	/**
	 * This clears every row's check; it is used when the typed-title option is chosen.
	 */
	public void setCheckedOrder(){
		if(fapiaoList!=null){
			for (int i = 0; i < fapiaoList.size(); i++) {
				fapiaoList.get(i).setChecked(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			this.finish();
			break;
		case R.id.iv_title_right:
			showPop(context, iv_title_right, findViewById(R.id.tuihuanhuo_lay));
			break;
		case R.id.iv_dial:
			showServicePop(iv_dial, comm.getKefu_number());
			break;
		case R.id.tv_old_c:
			// Choosing the typed option clears the row checks but leaves position as it was;
			// btn_post tests tv_old_c first, so the typed title takes precedence.
			tv_old_c.setSelected(true);
			setCheckedOrder();
			fapiaoAdapter.notifyDataSetChanged();
			break;
		case R.id.btn_post:
			// There are three outcomes: nothing chosen prompts the user, the typed option needs
			// non-empty text, and otherwise the title of the picked row is sent.
			if(!tv_old_c.isSelected()&&position==-1){
				showToastMsg("请选择发票抬头");
			}else if(tv_old_c.isSelected()){
				if(StringUtil.isNullOrEmpty(et_new_fapiao.getText().toString())){
					showToastMsg("请填写发票抬头");
				}else{
					GoodsApi.setReceipt(handler, context, user.getId()+"", order.getId(), et_new_fapiao.getText().toString(), URLS.SET_RECEIPT);
				}
				
			}else{
				// This branch is reached only after a row was picked, so position indexes
				// fapiaoList.
				if(position!=-1){
					GoodsApi.setReceipt(handler, context, user.getId()+"", order.getId(), fapiaoList.get(position).getReceipt_tittle(), URLS.SET_RECEIPT);
				}
			}
			break;
		default:
			break;
		}

	}

	

	
}
