/*
 * Lets the user change their nickname or real name, chosen by the "type" intent extra ("name" or
 * "realname"), which also sets the title and hint. The stored user is read in onCreate and again
 * in onResume, and its id is sent with the update request. Confirm checks that the text is not
 * empty and sends it through UserApi.EditProfile. handleMsg then closes the screen on 7015 or
 * shows a toast on 7016. On 7002 it also asks the server to refresh the user with the stored id
 * and password.
 */
package com.melladex.menchai.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;

public class EditNameActivity extends BaseActivity implements MyTitleView.LeftBtnListener,MyTitleView.RightBtnListener {

	private String TAG = "EditNameActivity";
	private Context context;
	private MyTitleView mMyTitleView;
	private EditText et_name;
	private Button btn_queren;
	private String type;
	Intent intent;
	private UserBean user;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_editname);
		this.context = this;
		// user must be loaded before setListeners runs, because the confirm handler reads its id.
		UserDBUtils db = new UserDBUtils(EditNameActivity.this);
		user = db.getDbUserData();
		intent = getIntent();
		type = intent.getStringExtra("type");
		findViews();
		setListeners();
	}

	/**
	 * 左上角按钮返回键
	 */
	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7015:
			dismissProgressDialog();
			finish();
			break;
		case 7016:
			dismissProgressDialog();
			showToastMsg("修改失败，请稍后再试");
			break;
		case 7003:
			
			// Messages 7003 and 7002 show the text carried in msg.obj when there is one; only 7002
			// goes on to refresh the user.
			if(msg.obj != null){
				showToastMsg(msg.obj.toString());
			}
			break;
		case 7002:
			if(msg.obj != null){
				showToastMsg(msg.obj.toString());
			}
			LogUtil.showLog(TAG+"---"+"handleMsg", String.valueOf(msg.obj));
			UserApi.refreshUser(handler, context, user.getId()+"", user.getPassword(), URLS.REFRESH_USER);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化标题，头布局的上的一些控件，然后做处理或者设置监听。
	 */
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		// A type other than the two known values leaves the title unset here and the hint unset
		// below.
		if("name".equals(type)){
			mMyTitleView.setTitle("修改昵称");
		}else if("realname".equals(type)){
			mMyTitleView.setTitle("修改真实姓名");
		}
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setLeftBtnListener(this);
		
		et_name = (EditText) findViewById(R.id.et_name);
		btn_queren = (Button) findViewById(R.id.btn_queren);
		
		if("name".equals(type)){
			et_name.setHint("请输入您的用户昵称");
		}else if("realname".equals(type)){
			et_name.setHint("请输入您的真实姓名");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading on every resume picks up any change made to the stored user while this screen
		// was in the background.
		UserDBUtils db = new UserDBUtils(EditNameActivity.this);
		user = db.getDbUserData();
	}

	@Override
	protected void setListeners() {
		btn_queren.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Empty input stops here with a message naming the field. With an unknown type, no
				// message is shown here and no request is sent below.
				if (StringUtil.isNullOrEmpty(et_name.getText().toString())) {
					if("name".equals(type)){
						showToastMsg("昵称不能为空");
					}else if("realname".equals(type)){
						showToastMsg("真实姓名不能为空");
					}
					return;
				}else{
					if("name".equals(type)){
						// For "name" the text is the argument right after the user id. For
						// "realname" it moves one position later and that first position is left
						// empty.
						UserApi.EditProfile(handler, context, user.getId() + "", et_name.getText().toString(), "",
								 "", "", "", "", "", "", "", URLS.UPDATA_USER);
					}else if("realname".equals(type)){
						UserApi.EditProfile(handler, context, user.getId() + "", "", et_name.getText().toString(),
								 "", "", "", "", "", "", URLS.UPDATA_USER);
					}
				}
			}
		});
	}

	@Override
	public void onRightBtnClick() {
		// The popup is anchored to the title bar's right icon and uses pop_headimg_layout from
		// this activity's layout.
		LinearLayout pop_headimg_layout = (LinearLayout)findViewById(R.id.pop_headimg_layout);
		showPop(context,mMyTitleView.iv_right, pop_headimg_layout);
	}

}
