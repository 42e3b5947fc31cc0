/*
 * Shows the category of a service order and lets the user rate the order. onCreate reads the order
 * from the "service" extra and the stored user, wires the views, then getData requests the
 * category by the order's category id. Replies reach handleMsg on the base handler: 7137 carries a
 * ServiceBean that setData copies into the views, while 7131 and 7132 carry text to show.
 * Submitting sends the user id, order id, merchant id and a whole-star rating through assessOrder.
 */
package com.melladex.menchai.activity.serviceorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.ServiceApi;
import com.melladex.menchai.bean.ServiceBean;
import com.melladex.menchai.bean.ServiceListBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：服务评价页面
 */
public class ServiceCommentActicity extends BaseActivity implements
		MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {
	private MyTitleView mMyTitleView;
	Button btn_tijiao;
	ImageView iv_img;
	TextView tv_name;
	TextView tv_price;
	TextView tv_miaoshu;
	RatingBar rate_fuwu;
	ServiceListBean data;
	private List<RatingBar> ratingBars = new ArrayList<RatingBar>();
	ServiceBean service;
	Context context;
	private UserBean user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_comment);
		context = ServiceCommentActicity.this;
		data = (ServiceListBean) getIntent().getSerializableExtra("service");
		user = new UserDBUtils(context).getDbUserData();
		findViews();
		setListeners();
		getData();
	}

	/**
	 * Requires data to be non-null, that is, the "service" extra present. The progress dialog
	 * stays up until handleMsg dismisses it on the next message.
	 */
	private void getData() {
		showProgressDialog();
		ServiceApi.getCategoryById(handler, context, data.getCategory_id(),
				URLS.GET_CATEGORYBYID);
	}

	/**
	 * Each field is written only when its value is non-empty, otherwise the layout's own content
	 * stays. Images are cached in memory only, decoded as RGB_565 at 2 bytes per pixel instead of
	 * 4 for ARGB_8888, and scaled to the target size.
	 */
	@SuppressWarnings("deprecation")
	private void setData() {
		if (!StringUtil.isNullOrEmpty(service.getImage_url())) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.normal_loading)
					.showImageForEmptyUri(R.drawable.normal_loadfail)
					.showImageOnFail(R.drawable.normal_loadfail)
					.cacheInMemory(true).cacheOnDisc(false)
					.considerExifParams(false)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).build();
			ImageLoader.getInstance().displayImage(service.getImage_url(),
					iv_img, options);
		}
		if (!StringUtil.isNullOrEmpty(service.getCategory_name())) {
			tv_name.setText(service.getCategory_name());
		}
		if (!StringUtil.isNullOrEmpty(service.getStart_price())) {
			tv_price.setText(service.getStart_price());
		}
		if (!StringUtil.isNullOrEmpty(service.getDesc())) {
			tv_miaoshu.setText(service.getDesc());
		}
	}

	@Override
	public void onRightBtnClick() {
		RelativeLayout pop_headimg_layout = (RelativeLayout) findViewById(R.id.pop_headimg_layout);
		showPop(context, mMyTitleView.iv_right, pop_headimg_layout);

	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		// The dialog is dismissed for every message, unknown codes included, before the switch
		// runs.
		dismissProgressDialog();
		switch (msg.what) {
		// 7131 shows the text in msg.obj and closes the screen; 7132 shows it and stays open. Both
		// need a non-null obj.
		case 7131:
			showToastMsg(msg.obj.toString());
			finish();
			break;
		case 7132:
			showToastMsg(msg.obj.toString());
			break;
		case 7137:
			// service stays null until this reply arrives, so setData must not run before this
			// assignment.
			service = (ServiceBean) msg.obj;
			setData();
			break;
		default:
			break;
		}

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);

		iv_img = (ImageView) findViewById(R.id.iv_img);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_miaoshu = (TextView) findViewById(R.id.tv_miaoshu);
		rate_fuwu = (RatingBar) findViewById(R.id.rate_fuwu);

		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);

	}

	@Override
	protected void setListeners() {
		btn_tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// user comes from the local database in onCreate and must be non-null here; its id
				// becomes a string by concatenation with "".
				String userId = user.getId() + "";
				String orderId = data.getId();
				String merchantId = data.getMerchant_id();
				// The rating is truncated, not rounded: 3.5 stars is sent as "3".
				int star = (int) rate_fuwu.getRating();
				showBigImgDialog();
				ServiceApi.assessOrder(handler, context, userId, orderId,
						merchantId, star + "", URLS.ASSESS_ORDER);
			}
		});

	}
}
