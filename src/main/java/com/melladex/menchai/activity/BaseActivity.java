package com.melladex.menchai.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.melladex.menchai.AppManager;
import com.melladex.menchai.Contents;
import com.melladex.menchai.HandlerCode;
import com.melladex.menchai.activity.shopping.GoodsListActivity;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.HomeRecommentBean;
import com.melladex.menchai.bean.PaymentBean;
import com.melladex.menchai.bean.RegionBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.popwin.GoodsDetailPopupWindow;
import com.melladex.menchai.popwin.ServicetelPopupWindow;
import com.melladex.menchai.util.LocationInfo;
import com.melladex.menchai.util.LocationUtil;
import com.melladex.menchai.util.LogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * Base of every screen. A subclass calls super.onCreate, sets its own content view and then calls
 * findViews() and setListeners() itself; nothing here touches views before that. Messages sent to
 * handler arrive in handleMsg on the main thread.
 */
public abstract class BaseActivity extends FragmentActivity {

	/** Request codes of the picture pickers; the picture comes back through setPicToView. */
	public static final int PHOTO_REQUEST_CAMERA = 1;
	public static final int PHOTO_REQUEST_ALBUM = 2;

	protected Context context_;

	/** Delivers every message to handleMsg. */
	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleMsg(msg);
		}
	};

	private ProgressDialog progressDialog;

	/** True for two seconds after the first Back press of exitBy2Click. */
	private boolean isExit = false;

	/** The picture last picked by OpenCamera or OpenAlbum, set in setPicToView. */
	protected Bitmap picPhoto;

	/** The Alipay payment set by setpaymentAli_ and paid by checkPay. */
	private PaymentBean paymentAli_;

	/** Position: the manager, its listener and the last position read (see startBaiduLocation). */
	protected LocationManager lm;
	protected LocationListener baiDuLocationListener;
	protected LocationInfo locationInfo_;

	/** Text, image and link of the sharePenyou, shareXinlang and sharekongjian shares. */
	protected String mShareContent = "";
	protected String sharaImgUrl;
	protected String shareTargetUrl;
	/** The umeng share service's descriptor. */
	public static final String SHARE_DESCRIPTOR = "";

	/** 支付宝商户号和收款账户 */
	public static final String PARTNER = "";
	public static final String SELLER = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context_ = this;
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		if (lm != null && baiDuLocationListener != null) {
			lm.removeUpdates(baiDuLocationListener);
		}
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	protected abstract void findViews();

	protected abstract void setListeners();

	protected abstract void handleMsg(Message msg);

	public void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastMsgLong(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	public void showProgressDialog() {
		showProgressDialog(null, null, true);
	}

	public void showProgressDialog(String message, String title) {
		showProgressDialog(message, title, true);
	}

	/**
	 * Shows the one progress dialog of this screen (a null message shows "加载中..."). A dialog
	 * that is not cancelable stays until dismissProgressDialog.
	 */
	public void showProgressDialog(String message, String title, boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setTitle(title);
		progressDialog.setMessage(message != null ? message : "加载中...");
		progressDialog.setCancelable(cancelable);
		progressDialog.setCanceledOnTouchOutside(false);
		if (!progressDialog.isShowing() && !isFinishing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void jumpToPage(Class<?> cls) {
		jumpToPage(cls, null, false);
	}

	/** Opens cls with bundle as its extras; finish closes this screen afterwards. */
	public void jumpToPage(Class<?> cls, Bundle bundle, boolean finish) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		if (finish) {
			finish();
		}
	}

	/**
	 * Opens cls with bundle as its extras. With forResult the page is started for a result with
	 * requestCode, and its answer comes back to onActivityResult; finish closes this screen
	 * afterwards.
	 */
	public void jumpToPage(Class<?> cls, Bundle bundle, boolean forResult, int requestCode,
			boolean finish) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (forResult) {
			startActivityForResult(intent, requestCode);
		} else {
			startActivity(intent);
		}
		if (finish) {
			finish();
		}
	}

	/**
	 * The first Back press shows a hint; a second one within two seconds closes every screen of
	 * the app through AppManager.
	 */
	public void exitBy2Click() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			AppManager.getAppManager().AppExit(this);
		}
	}

	/** dp to px, rounded: 10dp at density 1.5 gives 15px. */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * The title bar's menu (complaint number, home, customer service), dropped below iv. view is
	 * the screen's layout that the menu's complaint-number popup is shown against.
	 */
	public void showPop(Context context, ImageView iv, View view) {
		GoodsDetailPopupWindow pop = new GoodsDetailPopupWindow((Activity) context, handler, view);
		pop.showAsDropDown(iv);
	}

	/** The service-number popup for phone, at the bottom of the window view belongs to. */
	public void showServicePop(View view, String phone) {
		ServicetelPopupWindow servicePop = new ServicetelPopupWindow(this, phone);
		servicePop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Shrinks the tapped recommendation tile v briefly and then opens the goods list of its
	 * category bean (type 1, as the home page's recommendation tiles do).
	 */
	public void startScaleAnimation(View v, final HomeRecommentBean bean) {
		ScaleAnimation animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(150);
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		v.startAnimation(animation);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				bundle.putString("id", bean.getId() + "");
				bundle.putString("name", bean.getCategory_name());
				jumpToPage(GoodsListActivity.class, bundle, false);
			}
		}, 300);
	}

	/** Asks whether to take a new picture or pick one from the album. */
	public void showBigImgDialog() {
		new AlertDialog.Builder(this).setTitle("设置图片")
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (which == 0) {
							OpenCamera();
						} else {
							OpenAlbum();
						}
					}
				}).setNegativeButton("取消", null).create().show();
	}

	/** Takes a picture with the camera; it comes back as PHOTO_REQUEST_CAMERA. */
	public void OpenCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}

	/** Picks a picture from the album; it comes back as PHOTO_REQUEST_ALBUM. */
	public void OpenAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_REQUEST_ALBUM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null
				&& (requestCode == PHOTO_REQUEST_CAMERA || requestCode == PHOTO_REQUEST_ALBUM)) {
			setPicToView(data);
		}
	}

	/**
	 * Reads the picked picture into picPhoto: the camera's picture from the "data" extra, an
	 * album picture from the Intent's uri. Then hands it to saveFile.
	 */
	public void setPicToView(Intent picdata) {
		Bitmap photo = null;
		Bundle extras = picdata.getExtras();
		if (extras != null && extras.getParcelable("data") instanceof Bitmap) {
			photo = (Bitmap) extras.getParcelable("data");
		} else if (picdata.getData() != null) {
			photo = readBitmap(picdata.getData());
		}
		picPhoto = photo;
		if (photo != null) {
			try {
				saveFile(photo, System.currentTimeMillis() + ".jpg");
			} catch (IOException e) {
				LogUtil.showPrint("saveFile:" + e);
			}
		}
	}

	/** Reads the picture at uri, scaled down so its longer side stays under 1024 px. */
	private Bitmap readBitmap(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sample = 1;
			while (Math.max(options.outWidth, options.outHeight) / sample > 1024) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			LogUtil.showPrint("readBitmap:" + e);
			return null;
		}
	}

	/** Keeps the picked picture as fileName in Contents.TEMP_FILE_PATH. */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		File dir = new File(Contents.TEMP_FILE_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(new File(dir, fileName));
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/** Keeps the payment that checkPay hands to Alipay. */
	public void setpaymentAli_(PaymentBean payment) {
		paymentAli_ = payment;
	}

	/**
	 * Pays the payment set by setpaymentAli_ with Alipay, off the main thread. The answer comes
	 * to handleMsg: for a goods order or a top-up (type "1" or "3") as
	 * HandlerCode.PAY_GOODORDER_SUCC / PAY_GOODORDER_FAIL, for a service order (no payment set,
	 * or type "2") as HandlerCode.UPDATE_ORDER_SUCC / UPDATE_ORDER_FAIL; obj is Alipay's memo.
	 */
	public void checkPay() {
		aliPay();
	}

	/** Screens with a confirm step of their own (PayActivity) replace this; here it is checkPay. */
	public void pay() {
		aliPay();
	}

	private void aliPay() {
		final PaymentBean payment = paymentAli_;
		final String orderInfo = getOrderInfo(payment);
		final boolean serviceOrder = payment == null || "2".equals(payment.getType());
		new Thread() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(BaseActivity.this);
				String result = alipay.pay(orderInfo, true);
				LogUtil.showPrint("alipay:" + result);
				String status = getResultValue(result, "resultStatus");
				String memo = getResultValue(result, "memo");
				Message msg;
				if ("9000".equals(status)) {
					msg = handler.obtainMessage(serviceOrder ? HandlerCode.UPDATE_ORDER_SUCC
							: HandlerCode.PAY_GOODORDER_SUCC, "支付成功");
				} else {
					msg = handler.obtainMessage(serviceOrder ? HandlerCode.UPDATE_ORDER_FAIL
							: HandlerCode.PAY_GOODORDER_FAIL, memo != null && memo.length() > 0
							? memo : "支付失败");
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Alipay's order string for payment: its alipayData_ "sub" is the subject and "price" the
	 * amount; the trade number is the order's number, or "userId_moneyId" for a top-up.
	 */
	private String getOrderInfo(PaymentBean payment) {
		String sub = "";
		String price = "";
		String tradeNo = "";
		if (payment != null) {
			Map<String, String> data = payment.getAlipayData_();
			if (data != null) {
				sub = data.get("sub") != null ? data.get("sub") : "";
				price = data.get("price") != null ? data.get("price") : "";
			}
			if (payment.getOrderBean() != null) {
				tradeNo = payment.getOrderBean().getOrder_number();
			} else if (payment.getMoney() != null) {
				UserBean user = new UserDBUtils(this).getDbUserData();
				tradeNo = (user != null ? user.getId() + "" : "") + "_" + payment.getMoney().getId();
			}
		}
		return "partner=\"" + PARTNER + "\"&seller_id=\"" + SELLER + "\"&out_trade_no=\"" + tradeNo
				+ "\"&subject=\"" + sub + "\"&body=\"" + sub + "\"&total_fee=\"" + price
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}

	/** The value of key in Alipay's "key={value};key={value}" answer, or null. */
	private static String getResultValue(String result, String key) {
		if (result == null) {
			return null;
		}
		String start = key + "={";
		int i = result.indexOf(start);
		if (i < 0) {
			return null;
		}
		int end = result.indexOf("}", i + start.length());
		if (end < 0) {
			return null;
		}
		return result.substring(i + start.length(), end);
	}

	/**
	 * Starts listening for the device position with Android's LocationManager (lm) on every
	 * enabled provider. Each new position replaces locationInfo_; LocationUtil.getLocationInfo
	 * reads the last known one right away.
	 */
	public void startBaiduLocation() {
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		baiDuLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				locationInfo_ = LocationUtil.toLocationInfo(BaseActivity.this, location);
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		for (String provider : lm.getProviders(true)) {
			lm.requestLocationUpdates(provider, 60000, 100, baiDuLocationListener);
		}
	}

	/**
	 * Gives each region its pinyin initials (雁塔区 gives "ytq"), which the letter index sorts and
	 * groups by. Returns the same list.
	 */
	public List<RegionBean> getRegionPinYin(List<RegionBean> list) {
		for (RegionBean bean : list) {
			bean.setPinyi(getPinYinHeadChar(bean.getRegionName()));
		}
		return list;
	}

	/** Gives each community the pinyin initials of its name, as getRegionPinYin. */
	public List<CommunityBean> getCommunityPinYin(List<CommunityBean> list) {
		for (CommunityBean bean : list) {
			bean.setPinyi(getPinYinHeadChar(bean.getCommunity_name()));
		}
		return list;
	}

	/** Code points in GB2312 where each pinyin initial's characters start (level-1 characters). */
	private static final int[] GB_BOUNDS = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2,
			0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA,
			0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };
	private static final char[] GB_INITIALS = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k',
			'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };

	/**
	 * The pinyin initial of each character of name; letters stay as they are in lower case, and
	 * characters outside GB2312's first level give "#".
	 */
	private static String getPinYinHeadChar(String name) {
		StringBuilder sb = new StringBuilder();
		if (name == null) {
			return "#";
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c < 128) {
				sb.append(Character.toLowerCase(c));
				continue;
			}
			char initial = '#';
			try {
				byte[] b = String.valueOf(c).getBytes("GB2312");
				if (b.length == 2) {
					int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
					for (int j = 0; j < GB_INITIALS.length; j++) {
						if (code >= GB_BOUNDS[j] && code < GB_BOUNDS[j + 1]) {
							initial = GB_INITIALS[j];
							break;
						}
					}
				}
			} catch (UnsupportedEncodingException e) {
				LogUtil.showPrint("getPinYinHeadChar:" + e);
			}
			sb.append(initial);
		}
		return sb.length() > 0 ? sb.toString() : "#";
	}

	private UMSocialService getShareService() {
		return UMServiceFactory.getUMSocialService(SHARE_DESCRIPTOR);
	}

	/** Reports a finished share: code 200 means it succeeded, which calls shareOk. */
	private SocializeListeners.SnsPostListener shareListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
			if (eCode == 200) {
				shareOk();
			}
		}
	};

	/** Called after a share succeeded. */
	public void shareOk() {
		showToastMsg("分享成功");
	}

	/** Shares mShareContent, sharaImgUrl and shareTargetUrl to WeChat moments. */
	public void sharePenyou() {
		// 微信开放平台注册应用的AppID
		String appId = "";
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId);
		wxCircleHandler.addToSocialSDK();
		wxCircleHandler.setToCircle(true);
		CircleShareContent content = new CircleShareContent();
		content.setShareContent(mShareContent);
		content.setTargetUrl(shareTargetUrl);
		content.setShareImage(new UMImage(this, sharaImgUrl));
		UMSocialService controller = getShareService();
		controller.setShareMedia(content);
		controller.directShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
	}

	/** Shares mShareContent, sharaImgUrl and shareTargetUrl to Sina Weibo. */
	public void shareXinlang() {
		SinaShareContent content = new SinaShareContent();
		content.setShareContent(mShareContent);
		content.setTargetUrl(shareTargetUrl);
		content.setShareImage(new UMImage(this, sharaImgUrl));
		UMSocialService controller = getShareService();
		controller.setShareMedia(content);
		controller.directShare(this, SHARE_MEDIA.SINA, shareListener);
	}

	/** Shares mShareContent, sharaImgUrl and shareTargetUrl to QQ zone. */
	public void sharekongjian() {
		QZoneShareContent content = new QZoneShareContent();
		content.setShareContent(mShareContent);
		content.setTargetUrl(shareTargetUrl);
		content.setShareImage(new UMImage(this, sharaImgUrl));
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "", "");
		qZoneSsoHandler.addToSocialSDK();
		UMSocialService controller = getShareService();
		controller.setShareMedia(content);
		controller.directShare(this, SHARE_MEDIA.QZONE, shareListener);
	}

	/**
	 * The pages of a tabbed screen: one fragment per page, in the order of the list. The tabbed
	 * screens use it by this name, as a member of their base class.
	 */
	public static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragmentList;

		public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList == null ? 0 : fragmentList.size();
		}
	}
}
