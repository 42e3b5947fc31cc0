/*
 * Shows the details of one parcel stored in a locker. onCreate reads the "id" extra, sets up the
 * views, and getData asks LockerApi for the details. The answer comes back through the handler
 * into handleMsg: one message code carries a LockerBean, which is kept in bean and written to the
 * views by setData, and the other carries text shown as a toast. The phone-number dialog reads the
 * same bean, so it only opens once the data has arrived. The courier company logo loads
 * asynchronously and is drawn as a round bitmap.
 */
package com.melladex.menchai.activity.locker;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.LockerApi;
import com.melladex.menchai.bean.LockerBean;
import com.melladex.menchai.util.ImageTools;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class LocherDetailsActivity extends BaseActivity implements View.OnClickListener,MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {
	
	private MyTitleView mMyTitleView;
	private TextView tv_kuaidi_name,tv_code,tv_yun_danhao,tv_baoguo_zhuangtai,tv_cunhuo,tv_qujian_time,tv_xianghao,tv_cunjian_weizhi,tv_kuiaidi_danhao,tv_kuaidi_yuan,tv_shoujihao;
	private ImageView iv_img;
	private View lay_qujian,lay_shoujihao;
	private String id;
	private LockerBean bean;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		//1.获取订单id
		id = getIntent().getStringExtra("id");
		setContentView(R.layout.activity_locker_detail);
		
		// findViews has to run after setContentView and before setListeners, because setListeners
		// uses lay_qujian and lay_shoujihao.
		findViews();
		setListeners();
		
		//2.获取订单详情
		getData();
	}
	

	@Override
	public void onLeftBtnClick() {
		finish();
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7176:
			
			// A null obj leaves bean null, so setData is skipped and the views stay blank.
			bean = (LockerBean) msg.obj;
			if(bean!=null){
				setData();
			}
			break;
		case 7177:
			
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
			
		default:
			break;
		}
	}
	
	public void setData(){
		if(bean!=null){
			// Each field falls back to "" when null, so setText never receives a null value.
			tv_code.setText(bean.getGet_code()!=null?bean.getGet_code():"");
			tv_kuaidi_name.setText(bean.getExp_company_name()!=null?bean.getExp_company_name():"");
			// The parcel number goes into two rows; +"" turns a non-String value into text.
			tv_yun_danhao.setText(bean.getParcel_num()!=null?bean.getParcel_num()+"":"");
			tv_kuiaidi_danhao.setText(bean.getParcel_num()!=null?bean.getParcel_num()+"":"");
			
			// The status text joins the pickup state and the parcel type, e.g. is_open 1 with
			// parcel_type 0 gives "已取/正常件".
			int status = bean.getParcel_type();
			String qu="";
			// Only 0 counts as not picked up, and then the pickup-time row is hidden; any other
			// value shows it.
			if(bean.getIs_open()==0){
				qu+="未取";
				lay_qujian.setVisibility(View.GONE);
				
			}else{
				qu+="已取";
				lay_qujian.setVisibility(View.VISIBLE);
			}
			
			// Any nonzero parcel_type is shown as an abnormal parcel.
			if(status==0){
				qu+="/正常件";
			}else{
				qu+="/异常件";
			}
			tv_baoguo_zhuangtai.setText(qu);
			tv_cunhuo.setText(bean.getStore_time()!=null?bean.getStore_time()+"":"");
			tv_qujian_time.setText(bean.getGet_time()!=null?bean.getGet_time()+"":"");
			tv_xianghao.setText(bean.getBox_num()!=null?bean.getBox_num()+"":"");
			tv_cunjian_weizhi.setText(bean.getDevBranch_addr()!=null?bean.getDevBranch_addr()+"":"");
			
			// The courier name is the last name followed by the first name with no separator, and
			// a missing part becomes empty.
			String xing ="";
			String ming ="";
			if(bean.getCour_last_name()!=null){
				xing+=bean.getCour_last_name();
			}
			if(bean.getCour_first_name()!=null){
				ming+=bean.getCour_first_name();
			}
			
			tv_kuaidi_yuan.setText(xing+ming);
			tv_shoujihao.setText(bean.getCourier_mobile_num()!=null?bean.getCourier_mobile_num()+"":"");
			
			// A null or empty logo URL shows the fallback drawable directly and skips the image
			// loader.
			if(!StringUtil.isNullOrEmpty(bean.getExp_company_img())){
				SetImg(bean, iv_img);
			}else{
				iv_img.setImageResource(R.drawable.round_loadfail);
			}
		}
		
	}

	@Override
	protected void findViews() {
		//标题
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);		
		mMyTitleView.setBackgroundResource(R.color.white);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setTitle("包裹详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_red);
		mMyTitleView.setTopTitleGround(R.drawable.edit_bac);
		mMyTitleView.setTitleTextColor(mMyTitleView.getResources().getColor(R.color.red));
		
		iv_img = (ImageView) findViewById(R.id.iv_img);
		lay_qujian = findViewById(R.id.lay_qujian);
		lay_shoujihao = findViewById(R.id.lay_shoujihao);
		tv_kuaidi_name = (TextView) findViewById(R.id.tv_kuaidi_name);
		tv_code = (TextView) findViewById(R.id.tv_code);
		tv_yun_danhao = (TextView) findViewById(R.id.tv_yun_danhao);
		tv_baoguo_zhuangtai = (TextView) findViewById(R.id.tv_baoguo_zhuangtai);
		tv_cunhuo = (TextView) findViewById(R.id.tv_cunhuo);
		tv_qujian_time = (TextView) findViewById(R.id.tv_qujian_time);
		tv_xianghao = (TextView) findViewById(R.id.tv_xianghao);
		tv_cunjian_weizhi = (TextView) findViewById(R.id.tv_cunjian_weizhi);
		tv_kuiaidi_danhao = (TextView) findViewById(R.id.tv_kuiaidi_danhao);
		tv_kuaidi_yuan = (TextView) findViewById(R.id.tv_kuaidi_yuan);
		tv_shoujihao = (TextView) findViewById(R.id.tv_shoujihao);
	}


	public void getData(){
		// A null id skips both the progress dialog and the request.
		if (id!=null) {
			showProgressDialog();
			// The result reaches handleMsg through handler.
			LockerApi.lockerDetail(handler, this, id, URLS.GET_LOCKER_DETAIL);
		}
	}

	@Override
	protected void setListeners() {
		lay_qujian.setOnClickListener(this);
		lay_shoujihao.setOnClickListener(this);
	}

	@Override
	public void onRightBtnClick() {
		View pop_headimg_layout = findViewById(R.id.main);
		showPop(this, mMyTitleView.iv_right, pop_headimg_layout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.lay_shoujihao:{
			// bean is only set after the detail has loaded, and showTellDialog reads the courier
			// number from it.
			if(bean!=null){
				showTellDialog();
			}
			
			break;
		}
		
		
		default:
			break;
		}
	}
	
	/**
	 * Opens a confirmation dialog built from the dialog_delete_order layout, where the left button
	 * dials the courier and the right button only closes it.
	 */
	public void showTellDialog() {
		
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The custom layout is set on the dialog's window after show(), replacing the default
		// AlertDialog content.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.dialog_querenlianxi));
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		
		left.setText("确认联系");
		right.setText("取消");
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call itself.
				Intent intent = new  Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getCourier_mobile_num()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				dlg.dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				
				dlg.dismiss();
			}
		});
	}

	
	/**
	 * The same fallback drawable is used while loading, for an empty URI and on failure, and
	 * images are cached in memory only.
	 */
	private void SetImg(LockerBean bean,final ImageView imageView) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.round_loadfail)
				.showImageForEmptyUri(R.drawable.round_loadfail)
				.showImageOnFail(R.drawable.round_loadfail).cacheInMemory(true)
				.cacheOnDisc(false)
				.considerExifParams(false).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		ImageLoader.getInstance().displayImage(bean.getExp_company_img(),
				imageView, options, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {

					}

					@Override
					public void onLoadingFailed(String arg0, View view,
							FailReason failReason) {
						super.onLoadingFailed(arg0, view, failReason);
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						// On success the loaded bitmap is swapped for a rounded copy; on failure
						// the showImageOnFail drawable stays in place.
						imageView.setImageBitmap(ImageTools
								.toRoundBitmap(arg2));
					}
				}, new ImageLoadingProgressListener() {

					@Override
					public void onProgressUpdate(String arg0, View arg1,
							int arg2, int arg3) {

					}
				});
	}
}
