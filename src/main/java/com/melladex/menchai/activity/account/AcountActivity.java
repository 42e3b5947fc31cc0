/*
 * Shows the signed-in user's account page: a header with avatar, name and background image,
 * summary lines for communities, points, coupons, favourites and balance, and rows that open
 * order, service and other account screens. onCreate reads the user from the local database, and
 * every onResume then has getData send a refresh request with that user's id and password. The
 * reply comes back through handleMsg, which stores the returned UserBean in the shared user field
 * and calls setData to repaint. Both images load asynchronously through ImageLoader with the
 * options built in onCreate, and findViews must run before setListeners and before any reply is
 * drawn.
 */
package com.melladex.menchai.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.order.OrderActivity;
import com.melladex.menchai.activity.order.OrderReturnActivity;
import com.melladex.menchai.activity.serviceorder.CanceledOrderActivity;
import com.melladex.menchai.activity.serviceorder.ServiceActivity;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.FileUtil;
import com.melladex.menchai.util.ImageTools;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.DampView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class AcountActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = "AcountActivity";

	private Context context;
	private Display currDisplay;
	public int displayWidth;
	private FinalBitmap fb_;
	/**
	 * Holds the last Base64 text built in saveFile and sent as the profile image.
	 */
	private String img;
	DisplayImageOptions options;
	UserBean user;
	/**
	 * Screen width in dp, set once in onCreate by px2dip; SetHomeImg scales the header background
	 * against it.
	 */
	int width;

	private ImageView iv_account_img;
	private TextView tv_account_name;
	private LinearLayout ll_account_shangpin;
	private LinearLayout ll_account_daifukuan;
	private LinearLayout ll_account_daifahuo;
	private LinearLayout ll_account_daishouhuo;
	private LinearLayout ll_account_daipingjia;
	private LinearLayout ll_account_tuikuan;
	private LinearLayout ll_account_fuwu;
	private LinearLayout ll_account_paidanzhong;
	private LinearLayout ll_account_jinxingzhong;
	private LinearLayout ll_account_wandan;
	private LinearLayout ll_account_yifukuan;
	private LinearLayout ll_account_yiquxiao;
	private LinearLayout ll_account_tousu;
	private LinearLayout ll_account_huodong;
	private LinearLayout ll_account_shequ;
	private LinearLayout ll_account_jifen;
	private LinearLayout ll_account_kaquanbao;
	private LinearLayout ll_account_shoucang;

	private TextView tv_account_tousu;
	private TextView tv_account_huodong;
	private TextView tv_account_shequ;
	private TextView tv_account_jifen;
	private TextView tv_account_kaquanbao;
	private TextView tv_account_shoucang;
	private LinearLayout ll_account_chongzhi;

	private TextView tv_money;

	private TextView tv_money_header;

	private DampView scrolll;

	/**
	 * Communities of the latest refreshed user; setData shows only their count.
	 */
	List<CommunityBean> list;

	ImageView fl_bac;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		context = this;

		// Loading here gives user a value before the first onResume, although getData reads it
		// again there.
		user = new UserDBUtils(context).getDbUserData();
		findViews();

		fb_ = FinalBitmap.create(context);
		currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		// For example, a 1080 px wide screen at density 3.0 gives 360.
		width = px2dip(context, Float.parseFloat(displayWidth + ""));

		// Shared by both image loads: cached in memory and on disk, stretched to the view, drawn
		// with a 20 px corner radius and decoded as RGB_565, which uses two bytes per pixel.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new RoundedBitmapDisplayer(20))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		setListeners();
	}



	/**
	 * Adding 0.5 before the int cast rounds to the nearest dp instead of truncating: 1081 px at
	 * density 2.0 is 540.5, which becomes 541, and 1080 px at 3.0 is 360.5, which becomes 360.
	 */
	public static int px2dip(Context context, float pxValue) {

		final float scale = context.getResources().getDisplayMetrics().density;

		return (int) (pxValue / scale + 0.5f);

	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {

		// 7002 asks for another refresh along the same path onResume uses.
		case 7002:
			getData();
			break;

		// 7015 carries the refreshed UserBean, and it must replace the field before setData reads
		// it.
		case 7015:
			dismissProgressDialog();
			user = (UserBean) msg.obj;
			setData();
			break;

		// 7016 carries an error text in msg.obj, which is expected to be non-null here.
		case 7016:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on each resume makes the page fetch server values again every time it returns
		// to the front, including after screens opened from here close.
		getData();
	}

	private void getData() {

		// Re-reads the stored user for the id and password the request needs; the server's answer
		// arrives later in handleMsg, not as a return value.
		user = new UserDBUtils(context).getDbUserData();
		UserApi.refreshUser(handler, context, user.getId() + "",
				user.getPassword(), URLS.REFRESH_USER);

	}

	private void setData() {

		// An empty avatar URL falls back to the bundled default image; otherwise SetImg loads it
		// asynchronously.
		if (!StringUtil.isNullOrEmpty(user.getHead_img()))
			SetImg(user);
		else
			iv_account_img.setImageResource(R.drawable.default_head_img);

	    // An empty name leaves whatever text the view already shows.
	    if (!StringUtil.isNullOrEmpty(user.getUser_name()))
			tv_account_name.setText(user.getUser_name());
		// Without a home image URL the header gets a solid colour instead.
		if (!StringUtil.isNullOrEmpty(user.getHome_image())) {
			SetHomeImg(user);
		}else
			fl_bac.setBackgroundColor(Color.parseColor("#df0428"));
		// A null or empty list clears the community text, and otherwise only the count is shown,
		// e.g. three communities give "您已绑定3个社区"; points and coupons below are cleared in the same
		// way when their value is zero.
		list = user.getCommunity_beans();

		/***
		 * 社区
		 */

		if (list == null || list.size() == 0)
			tv_account_shequ.setText("");
		else
			tv_account_shequ.setText("您已绑定" + list.size() + "个社区");

		/***
		 * 积分
		 */
		if (StringUtil.isNullOrEmpty(user.getIntegral() + "") || user.getIntegral() == 0)
			tv_account_jifen.setText("");
		else
			tv_account_jifen.setText("您有" + user.getIntegral() + "积分尚未兑换");

		/***
		 * 卡券包
		 */
		if (StringUtil.isNullOrEmpty(user.getCard_count() + "")
				|| user.getCard_count() == 0)
			tv_account_kaquanbao.setText("");
		else
			tv_account_kaquanbao.setText("您有" + user.getCard_count() + "张优惠券");

		/***
		 * 收藏
		 */
		String shoucant = "";
		// Each null count is left out, and the comma is added only when the goods part already
		// exists: 3 goods and 2 activities give "您收藏3件商品,2个活动", only 2 activities give "2个活动", and
		// neither gives an empty line.
		if (user.getGood_count() != null) {
			shoucant = shoucant + "您收藏" + user.getGood_count() + "件商品";
		}
		if (user.getActivety_count() != null) {
			if (!StringUtil.isNullOrEmpty(shoucant))
				shoucant = shoucant + ",";
			shoucant = shoucant + user.getActivety_count() + "个活动";
		}
		tv_account_shoucang.setText(shoucant);

		// Both balance views show the same money value, one with a label and one without.
		tv_money.setText("账户余额：¥" + user.getMoney());

		tv_money_header.setText("¥" + user.getMoney());
	}

	@Override
	public void onBackPressed() {
		exitBy2Click();
	}

	/**
	 * Loads the background into fl_bac, and once it is decoded, rescales it itself so it covers
	 * the header; the bitmap set in onLoadingComplete replaces what the displayer drew.
	 */
	private void SetHomeImg(UserBean user) {
		ImageLoader.getInstance().displayImage(user.getHome_image(), fl_bac,
				options, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
					}

					@Override
					public void onLoadingComplete(String path, View view,
							Bitmap bm) {

						int bw = bm.getWidth();// 图片原始宽高
						int bh = bm.getHeight();
						// The larger of the two ratios is used, so the result is at least width
						// wide and 200 high. For example, width 360 and a 720 × 300 bitmap give sW
						// 0.5 and sH about 0.667, so 0.667 wins and the result is 480 × 200.
						float sW = (float) width / bw;// 按宽度和200的高度求缩放比例
						float sH = (float) 200 / bh;

						Matrix matrix = new Matrix();
						if (sW < sH)
							matrix.postScale(sH, sH);
						else
							matrix.postScale(sW, sW);// 长和宽放大缩小的比例
						// Applies the matrix to the whole source bitmap with filtering on, which
						// smooths the scaled pixels.
						Bitmap resizeBmp = Bitmap.createBitmap(bm, 0, 0, bw, bh,
								matrix, true);
						fl_bac.setImageBitmap(resizeBmp);
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						// Progress is only logged; nothing on screen follows it.
						LogUtil.showPrint("arg2,:" + current + ",arg3:" + total);
					}
				});

	}

	/**
	 * Loads the avatar, then swaps the loaded bitmap for the round copy made by
	 * ImageTools.toRoundBitmap.
	 */
	private void SetImg(UserBean user) {

		ImageLoader.getInstance().displayImage(user.getHead_img(),
				iv_account_img, options, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						iv_account_img.setImageBitmap(ImageTools
								.toRoundBitmap((Bitmap) loadedImage));
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						LogUtil.showPrint("arg2,:" + current + ",arg3:" + total);
					}
				});
	}

	@Override
	protected void findViews() {

		iv_account_img = (ImageView) findViewById(R.id.iv_account_img);
		tv_account_name = (TextView) findViewById(R.id.tv_account_name);
		// fl_bac must be found before the DampView setup at the end of this method, which hands it
		// over.
		fl_bac = (ImageView) findViewById(R.id.fl_bac);

		ll_account_shangpin = (LinearLayout) findViewById(R.id.ll_account_shangpin);
		ll_account_daifukuan = (LinearLayout) findViewById(R.id.ll_account_daifukuan);
		ll_account_daifahuo = (LinearLayout) findViewById(R.id.ll_account_daifahuo);
		ll_account_daishouhuo = (LinearLayout) findViewById(R.id.ll_account_daishouhuo);
		ll_account_daipingjia = (LinearLayout) findViewById(R.id.ll_account_daipingjia);
		ll_account_tuikuan = (LinearLayout) findViewById(R.id.ll_account_tuikuan);

		ll_account_fuwu = (LinearLayout) findViewById(R.id.ll_account_fuwu);
		ll_account_paidanzhong = (LinearLayout) findViewById(R.id.ll_account_paidanzhong);
		ll_account_jinxingzhong = (LinearLayout) findViewById(R.id.ll_account_jinxingzhong);
		ll_account_wandan = (LinearLayout) findViewById(R.id.ll_account_wandan);
		ll_account_yifukuan = (LinearLayout) findViewById(R.id.ll_account_yifukuan);
		ll_account_yiquxiao = (LinearLayout) findViewById(R.id.ll_account_yiquxiao);

		ll_account_tousu = (LinearLayout) findViewById(R.id.ll_account_tousu);
		ll_account_huodong = (LinearLayout) findViewById(R.id.ll_account_huodong);
		ll_account_shequ = (LinearLayout) findViewById(R.id.ll_account_shequ);
		ll_account_jifen = (LinearLayout) findViewById(R.id.ll_account_jifen);
		ll_account_kaquanbao = (LinearLayout) findViewById(R.id.ll_account_kaquanbao);
		ll_account_shoucang = (LinearLayout) findViewById(R.id.ll_account_shoucang);

		tv_account_tousu = (TextView) findViewById(R.id.tv_account_tousu);
		tv_account_huodong = (TextView) findViewById(R.id.tv_account_huodong);
		tv_account_shequ = (TextView) findViewById(R.id.tv_account_shequ);
		tv_account_jifen = (TextView) findViewById(R.id.tv_account_jifen);
		tv_account_kaquanbao = (TextView) findViewById(R.id.tv_account_kaquanbao);
		tv_account_shoucang = (TextView) findViewById(R.id.tv_account_shoucang);

		ll_account_chongzhi = (LinearLayout) findViewById(R.id.ll_account_chongzhi);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_money_header = (TextView) findViewById(R.id.tv_money_header);
		// 获取DampView控件
		scrolll = (DampView) findViewById(R.id.scroll);
		// 设置上拉放大的View
		scrolll.setImageView(fl_bac);

	}

	@Override
	protected void setListeners() {
		iv_account_img.setOnClickListener(this);
		fl_bac.setOnClickListener(this);
		ll_account_shangpin.setOnClickListener(this);
		ll_account_daifukuan.setOnClickListener(this);
		ll_account_daifahuo.setOnClickListener(this);
		ll_account_daishouhuo.setOnClickListener(this);
		ll_account_daipingjia.setOnClickListener(this);
		ll_account_tuikuan.setOnClickListener(this);

		ll_account_fuwu.setOnClickListener(this);
		ll_account_paidanzhong.setOnClickListener(this);
		ll_account_jinxingzhong.setOnClickListener(this);
		ll_account_wandan.setOnClickListener(this);
		ll_account_yifukuan.setOnClickListener(this);
		ll_account_yiquxiao.setOnClickListener(this);

		ll_account_tousu.setOnClickListener(this);
		ll_account_huodong.setOnClickListener(this);
		ll_account_shequ.setOnClickListener(this);
		ll_account_jifen.setOnClickListener(this);
		ll_account_kaquanbao.setOnClickListener(this);
		ll_account_shoucang.setOnClickListener(this);

		ll_account_chongzhi.setOnClickListener(this);
	}

	@Override
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		if (bm != null) {
			img = FileUtil.Bitmap2StrByBase64(bm);
			LogUtil.showLog(TAG + "---" + "img", img);
			UserApi.EditProfile(handler, context, user.getId() + "", "", "", "",
					"", "", "", "", "", img, URLS.UPDATA_USER);
			showProgressDialog("玩命上传中...", null);
		}
	}

	@Override
	public void onClick(View v) {

		// Both intents are built on every tap for the order and service rows; the other cases
		// ignore them.
		Intent intent = new Intent(context, OrderActivity.class);
		Intent intent1 = new Intent(context, ServiceActivity.class);
		switch (v.getId()) {
		// Tapping the header background opens the enlarged-image dialog.
		case R.id.fl_bac:
			showBigImgDialog();

			break;
		case R.id.iv_account_img:
			jumpToPage(MyInformationActivity.class);
			break;

		case R.id.ll_account_chongzhi:
			jumpToPage(RechargeActivity.class);
			break;

		// The order rows open OrderActivity with type 0 to 4 in the order shangpin, daifukuan,
		// daifahuo, daishouhuo, daipingjia.
		case R.id.ll_account_shangpin:
			intent.putExtra("type", 0);
			startActivity(intent);
			break;

		case R.id.ll_account_daifukuan:
			intent.putExtra("type", 1);
			startActivity(intent);
			break;

		case R.id.ll_account_daifahuo:
			intent.putExtra("type", 2);
			startActivity(intent);
			break;

		case R.id.ll_account_daishouhuo:
			intent.putExtra("type", 3);
			startActivity(intent);
			break;

		case R.id.ll_account_daipingjia:
			intent.putExtra("type", 4);
			startActivity(intent);
			break;

		case R.id.ll_account_tuikuan:
			jumpToPage(OrderReturnActivity.class);
			break;
		// The service rows open ServiceActivity with type 0 to 4, while yiquxiao opens
		// CanceledOrderActivity with type 5.
		case R.id.ll_account_fuwu:
			intent1.putExtra("type", 0);
			startActivity(intent1);
			break;

		case R.id.ll_account_paidanzhong:
			intent1.putExtra("type", 1);
			startActivity(intent1);
			break;

		case R.id.ll_account_jinxingzhong:
			intent1.putExtra("type", 2);
			startActivity(intent1);
			break;

		case R.id.ll_account_wandan:
			intent1.putExtra("type", 3);
			startActivity(intent1);
			break;

		case R.id.ll_account_yifukuan:
			intent1.putExtra("type", 4);
			startActivity(intent1);
			break;

		case R.id.ll_account_yiquxiao:
			Intent intent2 = new Intent(this, CanceledOrderActivity.class);
			intent2.putExtra("type", 5);
			startActivity(intent2);
			break;

		case R.id.ll_account_tousu:
			jumpToPage(MyComplaintActivity.class);
			break;

		case R.id.ll_account_huodong:
			jumpToPage(EventActivity.class);
			break;

		case R.id.ll_account_shequ:
			jumpToPage(MyCommunityActivity.class);
			break;

		case R.id.ll_account_jifen:
			jumpToPage(MyIntegralActivity.class);
			break;

		case R.id.ll_account_kaquanbao:
			jumpToPage(MyCouponActivity.class);
			break;

		case R.id.ll_account_shoucang:
			jumpToPage(MyCollectActivity.class);
			break;

		}

	}

}
