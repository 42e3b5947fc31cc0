/*
 * Collects an unlock booking: an optional time, a location, special requirements and a phone
 * number, with no photos. Time strings arrive as message 8002 on the static handler_, and the
 * location comes back from ConvenienceOriginActivity as result 8007. setResult fills bookTime,
 * defaulting to the current time, validates the other fields and always shows a confirmation
 * dialog. Its confirm button runs post, which builds ServiceOrderBean JSON for
 * ConvenienceRegisterActivity and saves the location under "kaisuo"; onCreate restores that
 * location.
 */
package com.melladex.menchai.activity.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.PreferencesManager;
import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.ServiceOrderBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.popwin.SubscribePopupWindow;
import com.melladex.menchai.util.DateUtil;
import com.melladex.menchai.util.GsonUtil;
import com.melladex.menchai.util.StringUtil;

import java.util.Date;

/**
 * 开锁（预约）
 */
public class UnlockSubscribeActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Public and static, reassigned on each onCreate, so it points at the latest instance.
	 */
	public static Handler handler_;
	ImageView top_right, top_left, top_phone;
	LinearLayout ll_yuyue_qidian, ll_yuyue_shijian, ll_qidian,
			ll_shijian, ll_yuyue_beizhu, ll_beizhu;
	TextView tv_shijian, tv_didian;
	TextView top_title;
	EditText tv_beizhu, tv_phone;
	Button btn_lijiyuyue;
	Context context;
	UserBean user;
	SubscribePopupWindow pop;
	String type;
	CommunityBean comm;
	String id;
	String sub_type;
	/**
	 * Written by setResult and read by post, so post needs setResult to have run first.
	 */
	String bookTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuyue_kaisuo);
		context = this;
		id=getIntent().getStringExtra("id");
		sub_type=getIntent().getStringExtra("sub_type");
		// Gives the hotline number for top_phone and the city id used as area id in post.
		comm = new CommunityDBUtils(context).getDbCommunityData();

		findViews();
		setListeners();
		user = new UserDBUtils(this).getDbUserData();
		// Runs after findViews because tv_phone must already be bound.
		tv_phone.setText(user.getPhone());
		handler_=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 8002:
					String time= (String) msg.obj;
					if(!StringUtil.isNullOrEmpty(time)){
						tv_shijian.setText(time);
					}
					
					break;

				default:
					break;
				}
			}
		};
		// With no saved value the default text stays, which setResult rejects as the location
		// prompt.
		String tem=PreferencesManager.getInstance().getString("kaisuo", null);
		if(tem!=null){
			tv_didian.setText(tem);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left:
			this.finish();
			break;
		case R.id.top_phone:
			showServicePop(top_phone, comm.getKefu_number());
			break;
		case R.id.top_right:
			showPop(context, top_right, findViewById(R.id.pop_layout));
			break;
		case R.id.btn_lijiyuyue:
			setResult();
			break;
		case R.id.ll_yuyue_shijian:
			pop = new SubscribePopupWindow(this);
			pop.showAtLocation((View) findViewById(R.id.pop_layout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.ll_yuyue_qidian:

			Intent intent = new Intent(this, ConvenienceOriginActivity.class);
			// The picker gets type "6" here, where the repair screen passes "7".
			intent.putExtra("type", "6");
			startActivityForResult(intent, 8007);
			break;
		}
	}

	/**
	 * 预约
	 */
	private void setResult() {
		// An unchanged time prompt is not an error: the current time, formatted with
		// DateUtil.YYYY_MM_DD_HH_MM, is used instead. This runs before the other checks, so it is
		// recomputed on every press.
		if("请选择上门服务时间".equals(tv_shijian.getText().toString())){
			DateUtil d = new DateUtil();
			bookTime = d.parseDate2Str(new Date(),
					DateUtil.YYYY_MM_DD_HH_MM);
		}else{
			bookTime = tv_shijian.getText().toString();
		}

		// Checks run in order and the first failure shows its toast; only comparison with the
		// prompt counts, so an emptied requirements field passes.
		if("请选择开锁地点".equals(tv_didian.getText().toString())){
			showToastMsg("请选择开锁地点");
		}else if("请填写您的特殊要求".equals(tv_beizhu.getText().toString())){
			showToastMsg("请填写您的特殊要求");
		}else if(StringUtil.isNullOrEmpty(tv_phone.getText().toString())){
			showToastMsg("请填写您的手机号");
		}else{
			// Every booking that passes validation goes through the dialog before post.
			showTellDialog();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matched on the result code 8007; the place comes back in extra "didian".
		switch (resultCode) {
		case 8007:
			String qidian = data.getExtras().getString("didian");
			tv_didian.setText(qidian);
			break;
		}
	}

	@Override
	protected void findViews() {
		top_left = (ImageView) findViewById(R.id.top_left);
		top_phone = (ImageView) findViewById(R.id.top_phone);
		top_right = (ImageView) findViewById(R.id.top_right);
		btn_lijiyuyue = (Button) findViewById(R.id.btn_lijiyuyue);
		top_title = (TextView) findViewById(R.id.top_title);
		tv_shijian = (TextView) findViewById(R.id.tv_shijian);
		// tv_didian is bound to R.id.tv_qidian.
		tv_didian = (TextView) findViewById(R.id.tv_qidian);
		tv_phone=(EditText) findViewById(R.id.tv_phone);
		tv_beizhu = (EditText) findViewById(R.id.tv_beizhu);
		ll_yuyue_shijian = (LinearLayout) findViewById(R.id.ll_yuyue_shijian);
		ll_shijian = (LinearLayout) findViewById(R.id.ll_shijian);
		ll_yuyue_qidian = (LinearLayout) findViewById(R.id.ll_yuyue_qidian);
		ll_qidian = (LinearLayout) findViewById(R.id.ll_qidian);
		ll_yuyue_beizhu = (LinearLayout) findViewById(R.id.ll_yuyue_beizhu);
		ll_beizhu = (LinearLayout) findViewById(R.id.ll_beizhu);
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void setListeners() {
		top_left.setOnClickListener(this);
		top_phone.setOnClickListener(this);
		top_right.setOnClickListener(this);
		btn_lijiyuyue.setOnClickListener(this);
		ll_yuyue_shijian.setOnClickListener(this);
		ll_yuyue_qidian.setOnClickListener(this);
		ll_yuyue_beizhu.setOnClickListener(this);
	}
	/**
	 * Unlike the repair screen, no image fields are set and bookTime comes from setResult, not
	 * straight from the view.
	 */
	public void post(){
		ServiceOrderBean service = new ServiceOrderBean();
		service.setAreaId(comm.getCity_id()+"");
		service.setUserId(user.getId()+"");
		service.setCategoryId(id);
		service.setBookTime(bookTime);
		service.setStartLocation(tv_didian.getText().toString());
		service.setPhone(tv_phone.getText().toString());
		service.setDescr(tv_beizhu.getText().toString());

		GsonUtil gs = new GsonUtil();
		String json = gs.getJson(service);
		Intent intent = new Intent(this, ConvenienceRegisterActivity.class);
		intent.putExtra("json", json);
		intent.putExtra("id", id);
		startActivity(intent);
		// Saved after the next screen starts; onCreate reads this key back.
		PreferencesManager.getInstance().putString("kaisuo",
				tv_didian.getText().toString());
	}
	
	/**
	 * The layout is set after show() so AlertDialog's own content does not replace it; the text is
	 * the same as on the repair screen.
	 */
	public void showTellDialog() {
		AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_yuyue);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText("很抱歉的提醒您：因手机维修特殊性，暂时无法提供上门维修，需至线下服务点进行维修：\n"
				+ "1.甲区维修点地址：示例广场1号;\n" + "2.乙区维修点地址：示例路2号;\n"
				+ "3.丙区维修点地址：示例东路3号");
		Button btn_left = (Button) window.findViewById(R.id.btn_left);
		Button btn_right = (Button) window.findViewById(R.id.btn_right);
		btn_left.setText("我知道了");
		btn_right.setText("取消");
		btn_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissed before post so the dialog is not left showing when the register screen
				// opens.
				dlg.dismiss();
				post();
			}
		});
		btn_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
}
