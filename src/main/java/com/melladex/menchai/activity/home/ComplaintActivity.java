/*
 * Collects a complaint, which is a type picked from a pop-up, an address, a description and up to
 * three photos, and submits it. Photos come in through setPicToView into list, show in a GridView
 * whose width grows with the count, and are removed when ImgAdapter's message 8001 arrives. Submit
 * checks the three text fields, shows a confirmation dialog, and on confirm Base64-encodes the
 * photos and calls PropertyApi. handleMsg then opens ComplainSucessActivity on 7053 or shows the
 * error on 7055. The community record read in onCreate supplies the community id and the service
 * number.
 */
package com.melladex.menchai.activity.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.adapter.ImgAdapter;
import com.melladex.menchai.api.PropertyApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.popwin.ComplaintPopupWindow;
import com.melladex.menchai.popwin.HeadImgPopupWindow;
import com.melladex.menchai.util.FileUtil;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ComplaintActivity extends BaseActivity implements
		View.OnClickListener {
	Context context;
	private HeadImgPopupWindow imgPop;
	UserBean user;
	CommunityBean comm;
	/**
	 * img1 to img3 hold the Base64 photo strings sent on submit; an unused slot is sent as an
	 * empty string.
	 */
	private String img,img1,img2,img3;
	private String phone;
	ImageView top_left;
	ImageView top_phone;
	ImageView top_right;
	ImageView iv_rank;
	TextView top_title;
	TextView tv_leixing;
	LinearLayout ll_leixing;
	EditText et_adress;
	EditText et_describe;
	ImgAdapter adapter;
	GridView gridview;
	/**
	 * Picked photos in order; the add button stops offering the picker once three are held.
	 */
	List<Bitmap> list;
	ImageView iv_img1;
	Button btn_login;
	ComplaintPopupWindow pop;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		context = this;
		setContentView(R.layout.activity_complaint);	
		// The adapter receives this activity's handler; message 8001 below carries the position of
		// the photo to remove.
		adapter = new ImgAdapter(context, handler);
		list = new ArrayList<Bitmap>();
		findViews();
		setListeners();
		gridview.setAdapter(adapter);
		comm = new CommunityDBUtils(context).getDbCommunityData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 8001: // 删除已选图片
			// The boxed Integer is unboxed to int, so list.remove(int) removes by index, not by
			// matching an object.
			int position = (Integer) (msg.obj);
			list.remove(position);
			adapter.notifyDataSetChanged();
			LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) gridview
					.getLayoutParams();
			// Width is count times 120dp; for example, two remaining photos give 240dp. The add
			// button is shown again because fewer than three photos remain after a removal.
			linearParams2.width = list.size() * dip2px(context, 120);
			linearParams2.height = dip2px(context, 110);
			gridview.setLayoutParams(linearParams2);
			iv_img1.setVisibility(View.VISIBLE);
			break;
		
		case 7053: // 投诉提交成功
			// Success opens the confirmation page, re-enables the submit button and closes this
			// form.
			jumpToPage(ComplainSucessActivity.class);
			dismissProgressDialog();
			btn_login.setClickable(true);
			finish();
			break;
		
		case 7055: // 投诉提交失败
			// The failure message's object is shown as text, and the submit button is enabled
			// again so the user can retry.
			showToastMsg(msg.obj.toString());
			dismissProgressDialog();
			btn_login.setClickable(true);
			break;
		}
	}

	@Override
	protected void findViews() {
		top_left = (ImageView) findViewById(R.id.top_left);
		top_phone = (ImageView) findViewById(R.id.top_phone);
		top_right = (ImageView) findViewById(R.id.top_right);
		iv_rank = (ImageView) findViewById(R.id.iv_rank);
		tv_leixing=(TextView)findViewById(R.id.tv_leixing);
		ll_leixing=(LinearLayout)findViewById(R.id.ll_leixing);
		et_adress=(EditText)findViewById(R.id.et_adress);
		et_describe=(EditText)findViewById(R.id.et_describe);
		btn_login=(Button)findViewById(R.id.btn_login);
		gridview = (GridView) findViewById(R.id.grid);
		iv_img1= (ImageView) findViewById(R.id.iv_img1);
	}

	@Override
	protected void setListeners() {
		ll_leixing.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		top_left.setOnClickListener(this);
		top_phone.setOnClickListener(this);
		top_right.setOnClickListener(this);
		iv_img1.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The three type buttons live in ComplaintPopupWindow, which is given this activity as its
		// click listener. Only the dismiss depends on the null check; the type text is set either
		// way and is what the submit check reads.
		case R.id.btn_maintain:
			if (pop != null)
				pop.dismiss();
			    tv_leixing.setText("维修报修");
			break;
		case R.id.btn_daily:
			if (pop != null)
				pop.dismiss();
			tv_leixing.setText("日常问题");
			break;
		case R.id.btn_suggest:
			if (pop != null)
				pop.dismiss();
			tv_leixing.setText("投诉建议");
			break;
		case R.id.ll_leixing:
			// Created on first use and reused, so the same pop-up and listener serve every later
			// tap.
			if (pop == null)
				pop = new ComplaintPopupWindow(ComplaintActivity.this,
						this);
			pop.showAtLocation((View) findViewById(R.id.account_layout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.top_left:
			finish();
			break;
		case R.id.top_phone:
			showServicePop(top_phone, comm.getKefu_number());
			break;
		case R.id.top_right:
			LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.account_layout);
			showPop(context, top_right, pop_headimg_layout);
			break;
		// The camera and album buttons live in HeadImgPopupWindow; the picked image comes back
		// through setPicToView.
		case R.id.paizhao:
			if (imgPop != null)
				imgPop.dismiss();
			   OpenCamera();
			break;
		case R.id.xiangce:
			if (imgPop != null)
				imgPop.dismiss();
			    OpenAlbum();
			break;
		case R.id.iv_img1:
			// Below three photos the tap opens the picker; at three it only hides the add button.
			if (list.size()<3){
				if (imgPop == null)
					imgPop = new HeadImgPopupWindow(ComplaintActivity.this,
							this);
				imgPop.showAtLocation((View) findViewById(R.id.account_layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}else if (list.size()>=3){
					iv_img1.setVisibility(View.GONE);
				}
			break;
		case R.id.btn_login:
			// Fields are checked in order, and the first empty one shows its prompt and stops the
			// submit.
			if(StringUtil.isNullOrEmpty(tv_leixing.getText().toString())){
				showToastMsg("请选择投诉类型");
				return;
			}
			if(StringUtil.isNullOrEmpty(et_adress.getText().toString())){
				showToastMsg("请填写详细地址");
				return;
			}
			if(StringUtil.isNullOrEmpty(et_describe.getText().toString())){
				showToastMsg("请简要介绍此次投诉内容");
				return;
			}
			showDialog();
		}

	}
	
	private void showDialog() {
	        // show() is called before the window's setContentView, which an AlertDialog needs for
	        // the custom layout to stay in place.
	        final AlertDialog dlg = new AlertDialog.Builder(this).create();
	        dlg.show();
	        Window window = dlg.getWindow();
	        // 设置窗口的内容页面,dialog_complaint.xml文件中定义view内容
	        window.setContentView(R.layout.dialog_complaint);
	        	TextView view = (TextView) window.findViewById(R.id.tv_title);
	        Button ok = (Button) window.findViewById(R.id.btn_queren);
	        ok.setOnClickListener(new View.OnClickListener() {
	           public void onClick(View v) {
	        	   // Only the first three photos are sent. For example, two photos fill img1 and
	        	   // img2 and send img3 as an empty string.
	        	   if(list.size()==0){
	        		   img1="";
	        		   img2="";
	        		   img3="";
	        	   }else if(list.size()==1){
	        		   img1 = FileUtil.Bitmap2StrByBase64(list.get(0));
	        		   img2="";
	        		   img3="";
	        	   }else if(list.size()==2){
	        		   img1 = FileUtil.Bitmap2StrByBase64(list.get(0));
	        		   img2 = FileUtil.Bitmap2StrByBase64(list.get(1));
	        		   img3="";
	        	   }else{
	        		   img1 = FileUtil.Bitmap2StrByBase64(list.get(0));
	        		   img2 = FileUtil.Bitmap2StrByBase64(list.get(1));
	        		   img3 = FileUtil.Bitmap2StrByBase64(list.get(2));
	        	   }
	        		// The user is read from the local database at submit time, and the request is
	        		// sent, with the progress dialog shown, only when a user record exists.
	        		user = new UserDBUtils(context).getDbUserData();
	               dlg.dismiss();
	        		// With no user record the dialog just closes and nothing is sent.
	        		if (user != null) {
	        			PropertyApi.saveUserComplatant(handler, context, user.getId()+"", comm.getId()+"",tv_leixing.getText().toString(),et_adress.getText().toString(),et_describe.getText().toString(),img1,img2,img3, URLS.SAVE_USER_COMPLAINT);
	               showProgressDialog();
		           // Stays disabled until 7053 or 7055 re-enables it, which blocks a second submit
		           // while one is pending.
		           btn_login.setClickable(false);
	        		}
	           }
	        });
	      }

	
	@Override
	public void setPicToView(Intent picdata) {
	   super.setPicToView(picdata);
	   Bitmap bitmap = picPhoto;
	   list.add(bitmap);
	   if ( list.size()>=3){
		   iv_img1.setVisibility(View.GONE);
	   }
	   LogUtil.showLog("list-----", list.size()+"");
	   gridview.setNumColumns(list.size());
	   // The adapter is given the same list object, so later removals in list show up in the
	   // adapter too.
	   adapter.setImages(list);
	   LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) gridview
	       .getLayoutParams();
	   linearParams2.width = adapter.getCount()
	       * dip2px(context, 110);
	   linearParams2.height = dip2px(context, 110);
	   gridview.setLayoutParams(linearParams2);
	   adapter.notifyDataSetChanged();

	  }

}
