/*
 * Screen for filing a complaint about the order passed in the "order" extra. The user picks a
 * complaint method through OrderComplaitPopupWindow, and the choice arrives as message 8016 and is
 * shown in tv_fangshi_checked. The user then types a description and posts it with GoodsApi. The
 * success message closes the screen, while the failure message only shows a toast. The title's
 * right image opens a popup through BaseActivity.
 */
package com.melladex.menchai.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.OrderBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.popwin.OrderComplaitPopupWindow;
import com.melladex.menchai.util.StringUtil;

public class OrderComplaint extends BaseActivity implements View.OnClickListener{

	private ImageView iv_title_left;
	private ImageView iv_title_righ;
	private View ll_fangshi;
	private Button btn_post;
	private OrderComplaitPopupWindow pop;
	private TextView tv_fangshi_checked;
	Context context;
	private OrderBean order;
	private EditText content;
	/**
	 * Code of the chosen complaint method, starting at "1" and replaced from arg1 of message 8016.
	 */
	private String fangshi = "1";

	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_order_complaint);
		context = this;
		findViews();
		setListeners();
		
		// The "order" extra must be present, because its id is read when the complaint is posted.
		order = (OrderBean) getIntent().getSerializableExtra("order");
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7135:// 投诉提交成功
			if(msg.obj.toString() != null){
				showToastMsg(msg.obj.toString());
			}
			// Only success closes the screen; on failure the typed text stays so the user can try
			// again.
			finish();
			break;
		case 7136:// 投诉提交失败
			if(msg.obj.toString() != null){
				showToastMsg(msg.obj.toString());
			}
			break;
		case 8016:// 已选择投诉方式
			// The message carries the method code in arg1 and its display label in obj; the label
			// is what is shown and later sent with the complaint.
			fangshi = msg.arg1 + "";
			tv_fangshi_checked.setText(msg.obj.toString());
			break;

		default:
			break;
		}
		
	}


	@Override
	protected void findViews() {

		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_righ = (ImageView) findViewById(R.id.iv_title_right);
		ll_fangshi = findViewById(R.id.ll_fangshi);
		tv_fangshi_checked = (TextView) findViewById(R.id.tv_fangshi_checked);
		
		btn_post = (Button) findViewById(R.id.btn_post);
		
		content = (EditText) findViewById(R.id.content);
	}

	@Override
	protected void setListeners() {
		iv_title_left.setOnClickListener(this);
		iv_title_righ.setOnClickListener(this);
		
		ll_fangshi.setOnClickListener(this);
		btn_post.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.iv_title_left:

			finish();
			break;
		case R.id.iv_title_right:
			LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.lay_complait);	
			showPop(context, iv_title_righ, pop_headimg_layout);
			
			break;
			
		case R.id.ll_fangshi:
			// A new popup is built on each tap and given this activity's handler.
			pop = new OrderComplaitPopupWindow(OrderComplaint.this, handler);
			pop.showAtLocation((View) findViewById(R.id.lay_complait), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;

		case R.id.btn_post:
			// Blank content stops here with a prompt. Otherwise a dialog is shown and the
			// complaint is posted with the order id, user id, the method label and the typed text.
			if(StringUtil.isNullOrEmpty(content.getText().toString())){
				showToastMsg("请描述您投诉举报的内容");
				return;
			}else{
				showBigImgDialog();
				
				UserBean user = new UserDBUtils(OrderComplaint.this).getDbUserData();
				GoodsApi.saveOrderComplait(handler, OrderComplaint.this, order.getId(), user.getId()+"", tv_fangshi_checked.getText().toString(),content.getText().toString(), URLS.ORDER_COMPLAINT_SAVE);
			}
			break;
		default:
			break;
		}
	}

	
}
