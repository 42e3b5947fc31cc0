/*
 * Collects a repair booking: a service time, a location, a fault description, a phone number and
 * up to three photos. Time strings arrive as message 8002 on the static handler_, and the location
 * comes back from ConvenienceOriginActivity as result 8007. setPicToView adds each picked photo to
 * list and resizes the GridView, and handleMsg message 8001 removes one. setResult validates the
 * fields, and for sub_name "手机维修" asks for confirmation in a dialog first. post then builds a
 * ServiceOrderBean, hands its JSON to ConvenienceRegisterActivity and saves the location under
 * "weixiu", which onCreate restores next time.
 */
package com.melladex.menchai.activity.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.PreferencesManager;
import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.adapter.ImgAdapter;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.ServiceOrderBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.popwin.HeadImgPopupWindow;
import com.melladex.menchai.popwin.SubscribePopupWindow;
import com.melladex.menchai.util.FileUtil;
import com.melladex.menchai.util.GsonUtil;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机维修（预约）
 */
public class RepairSubscribeActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Public and static, so code holding no reference to this activity can post to it; each
	 * onCreate reassigns it, so it points at the most recently created instance.
	 */
	public static Handler handler_;
	ImageView top_right, top_left, iv_img1, top_phone;
	LinearLayout ll_yuyue_qidian, ll_yuyue_shijian, ll_qidian,
			ll_shijian, ll_yuyue_beizhu, ll_beizhu;
	TextView tv_shijian;
	TextView top_title;
	EditText tv_beizhu, tv_phone;
	TextView tv_qidian;
	Button btn_lijiyuyue;
	Context context;
	UserBean user;
	CommunityBean comm;
	SubscribePopupWindow pop;
	HeadImgPopupWindow imgPop;
	ImgAdapter adapter;
	GridView gridview;
	/**
	 * Photos picked so far, in order; the count sets the grid's columns and width and decides
	 * which image setters post calls.
	 */
	List<Bitmap> list;
	String id;
	String sub_type,sub_name;
	/**
	 * Base64 forms of the photos, written only by post.
	 */
	private String img1, img2, img3, img4, img5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuyue_weixiu);
		context = this;
		// Becomes the order's category id and is also passed on to the register screen as "id".
		id = getIntent().getStringExtra("id");
		sub_type = getIntent().getStringExtra("sub_type");
		sub_name = getIntent().getStringExtra("sub_name");
		user = new UserDBUtils(this).getDbUserData();

		// The adapter gets the inherited handler, not handler_; handleMsg below acts on message
		// 8001 with a position to remove.
		adapter = new ImgAdapter(context, handler);
		list = new ArrayList<Bitmap>();
		findViews();
		setListeners();
		comm = new CommunityDBUtils(context).getDbCommunityData();
		gridview.setAdapter(adapter);
		tv_phone.setText(user.getPhone());
		handler_=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// A null or empty time leaves the old text, possibly the prompt, which setResult
				// then rejects.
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
		// With no saved value the layout's default text stays, which setResult treats as "not
		// chosen".
		String tem=PreferencesManager.getInstance().getString("weixiu", null);
		if(tem!=null){
			tv_qidian.setText(tem);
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
		case R.id.iv_img1:
			// Offers the picker only below three photos; the popup is built once and reused.
			if (list.size() < 3) {
				if (imgPop == null) {
					imgPop = new HeadImgPopupWindow(this, this);
				}
				imgPop.showAtLocation((View) findViewById(R.id.pop_layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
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
			intent.putExtra("type", "7");
			startActivityForResult(intent, 8007);
			break;
		// These ids get no listener in setListeners, so their clicks reach here from other views;
		// the null check covers imgPop never having been built.
		case R.id.paizhao:
			if (imgPop != null) {
				imgPop.dismiss();
			}
			OpenCamera();
			break;
		case R.id.xiangce:
			if (imgPop != null) {
				imgPop.dismiss();
			}
			OpenAlbum();
			break;
		}
	}

	@Override
	public void setPicToView(Intent picdata) {
		super.setPicToView(picdata);
		// picPhoto is inherited and read after the base version runs; null means nothing was
		// picked and nothing changes.
		if (picPhoto != null) {
			Bitmap bitmap = picPhoto;
			list.add(bitmap);
			// Hiding the add button at three matches the limit checked in onClick.
			if (list.size() >= 3) {
				iv_img1.setVisibility(View.GONE);
			}
			LogUtil.showLog("list-----", list.size() + "");
			gridview.setNumColumns(list.size());
			adapter.setImages(list);
			LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) gridview
					.getLayoutParams();
			// Each photo gets a 110dp column, e.g. two photos give a grid 220dp wide, converted to
			// pixels.
			linearParams2.width = adapter.getCount() * dip2px(context, 110);
			linearParams2.height = dip2px(context, 110);
			gridview.setLayoutParams(linearParams2);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 预约
	 */
	private void setResult() {
		// Each check compares a field with its prompt text, meaning it was never changed; the
		// first failing check shows its toast and stops. An emptied description passes, while an
		// empty phone is caught.
		if ("请选择上门服务时间".equals(tv_shijian.getText().toString())) {
			showToastMsg("请选择上门服务时间");
		} else if ("请选择服务地点".equals(tv_qidian.getText().toString())) {
			showToastMsg("请选择服务地点");
		} else if ("请描述你的故障".equals(tv_beizhu.getText().toString())) {
			showToastMsg("请描述你的故障");
		} else if (StringUtil.isNullOrEmpty(tv_phone.getText().toString())) {
			showToastMsg("请填写您的手机号");
		} else if("手机维修".equals(sub_name)){
			showTellDialog();
		}else {
			post();
		}
	}

	private void post() {
		ServiceOrderBean service = new ServiceOrderBean();
		// One branch per count fills image1 onward; with no photos no image setter is called. For
		// one photo img2 and img3 are set to "" on the fields, not on the bean.
		if (list.size() != 0) {
			if (list.size() == 1) {
				img1 = FileUtil.Bitmap2StrByBase64(list.get(0));
				img2 = "";
				img3 = "";
				service.setImage1(img1);
			} else if (list.size() == 2) {
				img1 = FileUtil.Bitmap2StrByBase64(list.get(0));
				img2 = FileUtil.Bitmap2StrByBase64(list.get(1));
				service.setImage1(img1);
				service.setImage2(img2);
			} else if (list.size() == 3) {
				img1 = FileUtil.Bitmap2StrByBase64(list.get(0));
				img2 = FileUtil.Bitmap2StrByBase64(list.get(1));
				img3 = FileUtil.Bitmap2StrByBase64(list.get(2));
				service.setImage1(img1);
				service.setImage2(img2);
				service.setImage3(img3);
			} else if (list.size() == 4) {
				img1 = FileUtil.Bitmap2StrByBase64(list.get(0));
				img2 = FileUtil.Bitmap2StrByBase64(list.get(1));
				img3 = FileUtil.Bitmap2StrByBase64(list.get(2));
				img4 = FileUtil.Bitmap2StrByBase64(list.get(3));
				service.setImage1(img1);
				service.setImage2(img2);
				service.setImage3(img3);
				service.setImage4(img4);
			} else if (list.size() == 5) {
				img1 = FileUtil.Bitmap2StrByBase64(list.get(0));
				img2 = FileUtil.Bitmap2StrByBase64(list.get(1));
				img3 = FileUtil.Bitmap2StrByBase64(list.get(2));
				img4 = FileUtil.Bitmap2StrByBase64(list.get(3));
				img5 = FileUtil.Bitmap2StrByBase64(list.get(4));
				service.setImage1(img1);
				service.setImage2(img2);
				service.setImage3(img3);
				service.setImage4(img4);
				service.setImage5(img5);
			}
		}
		// Ids are turned into strings by concatenating with "".
		service.setUserId(user.getId()+"");
		service.setCategoryId(id);
		service.setBookTime(tv_shijian.getText().toString());
		service.setStartLocation(tv_qidian.getText().toString());
		service.setPhone(tv_phone.getText().toString());
		service.setAreaId(comm.getCity_id() + "");
		service.setDescr(tv_beizhu.getText().toString());

		// This screen sends nothing itself; the JSON and id go to ConvenienceRegisterActivity.
		GsonUtil gs = new GsonUtil();
		String json = gs.getJson(service);
		Intent intent = new Intent(this, ConvenienceRegisterActivity.class);
		intent.putExtra("json", json);
		intent.putExtra("id", id);
		startActivity(intent);
		// Saved after the next screen starts; onCreate reads this key back.
		PreferencesManager.getInstance().putString("weixiu",
				tv_qidian.getText().toString());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matched on the result code, 8007, the same number used as request code at launch; the
		// place comes back in extra "didian".
		switch (resultCode) {
		case 8007:
			String qidian = data.getExtras().getString("didian");
			LogUtil.showPrint("省市"+qidian);
			tv_qidian.setText(qidian);
			break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 8001:
			// position is an int, so List.remove(int) removes by index rather than removing an
			// equal object.
			int position = (Integer) msg.obj;
			list.remove(position);
			LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) gridview
					.getLayoutParams();
			// Width is recomputed from the smaller count; the column count set in setPicToView is
			// not changed here.
			linearParams2.width = list.size() * dip2px(context, 110);
			linearParams2.height = dip2px(context, 110);
			gridview.setLayoutParams(linearParams2);
			// The count is now below three, so the add button is shown again.
			iv_img1.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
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
		// tv_qidian is bound to R.id.tv_didian.
		tv_qidian = (TextView) findViewById(R.id.tv_didian);
		tv_phone=(EditText) findViewById(R.id.tv_phone);
		tv_beizhu = (EditText) findViewById(R.id.tv_beizhu);
		ll_yuyue_shijian = (LinearLayout) findViewById(R.id.ll_yuyue_shijian);
		ll_shijian = (LinearLayout) findViewById(R.id.ll_shijian);
		ll_yuyue_qidian = (LinearLayout) findViewById(R.id.ll_yuyue_qidian);
		ll_qidian = (LinearLayout) findViewById(R.id.ll_qidian);
		ll_yuyue_beizhu = (LinearLayout) findViewById(R.id.ll_yuyue_beizhu);
		ll_beizhu = (LinearLayout) findViewById(R.id.ll_beizhu);
		gridview = (GridView) findViewById(R.id.grid);
		iv_img1 = (ImageView) findViewById(R.id.iv_img1);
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
		iv_img1.setOnClickListener(this);
	}
	
	/**
	 * The custom layout is set after show(), since AlertDialog builds its own content when first
	 * shown and would otherwise replace it. The left button "我知道了" dismisses and posts; the right
	 * one only dismisses.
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
