/*
 * Shows a full-screen share sheet with seven platform buttons and sends one text, link and image
 * through the Umeng social SDK to whichever platform is tapped. The constructor reads the share
 * record from ShareDBUtils and builds the text and image URL, from the goods item when one is
 * given. It then inflates the layout, wires the buttons to onClick and finally gets the
 * UMSocialService in initConfig. onClick routes each button id to its share method and then
 * dismisses the popup. Each share method fills a platform-specific content object, registers it on
 * the service with setShareMedia, then starts the share with a listener that shows a toast on code
 * 200.
 */
package com.melladex.menchai.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.ContentBean;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.db.ShareDBUtils;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

	/** 友盟的分享的组件 */
	private UMSocialService mController = null;
	/**
	 * Passed as the service descriptor to UMServiceFactory in initConfig.
	 */
	public static final String DESCRIPTOR = "";

	private View mMainView = null;
	/**
	 * Text sent to every platform; only the constructor assigns it, so it stays fixed for the life
	 * of the popup.
	 */
	private String mShareContent = "";
	private UMImage mUMImgBitmap = null;

	private final String TAG = "";

	private final SHARE_MEDIA mTestMedia = SHARE_MEDIA.SINA;

	// 内容
	private ContentBean content;

//	 文章
	private String shareTargetUrl;
	// 图片
	private String sharaImgUrl;

	private Button close;

	private View mMenuView;

	/**
	 * Used for toasts, images and SDK calls; shareQQ and sharekongjian cast it to Activity, so it
	 * must be an Activity for those two buttons to work.
	 */
	private Context context_;
	private Handler hander_;

	private Button xinlang, weixin, pengyouquan, qq, kongjian, tengxunweibo,
			duanxin;

	GoodsBean goods_;
	
	/**
	 * Everything the share methods read (text, target URL, image URL, service) is fixed here, so
	 * later changes to the database or the goods item are not seen by this popup.
	 */
	public SharePopupWindow(final Context context,
			final Handler hander, GoodsBean goods) {
		super(context);

		context_ = context;
		hander_ = hander;
		goods_ = goods;

		content = new ShareDBUtils(context).getDbContentData();
		// The target URL always comes from the database record, with or without a goods item.
		shareTargetUrl = content.getApk_url();

		// A null goods item selects the generic text and image from the database record.
		if (goods_ != null) {
			// The goods title is joined to the database text with no separator, e.g. title "Green
			// Tea" and content " is on sale" give "Green Tea is on sale".
			mShareContent = goods_.getGood_title() + content.getApk_content();
			sharaImgUrl = goods_.getIcon();

		} else {
			mShareContent = content.getApk_content();
			sharaImgUrl = content.getApk_img();

		}

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the root layout params of popwin_share are not applied;
		// the popup size is set explicitly below instead.
		mMenuView = inflater.inflate(R.layout.popwin_share, null);

		// 初始化控件

		xinlang = (Button) mMenuView.findViewById(R.id.xinlang);
		weixin = (Button) mMenuView.findViewById(R.id.weixin);
		pengyouquan = (Button) mMenuView.findViewById(R.id.pengyouquan);
		qq = (Button) mMenuView.findViewById(R.id.qq);
		kongjian = (Button) mMenuView.findViewById(R.id.kongjian);
		tengxunweibo = (Button) mMenuView.findViewById(R.id.tengxunweibo);
		duanxin = (Button) mMenuView.findViewById(R.id.duanxin);
		// 设置监听器
		pengyouquan.setOnClickListener(this);
		weixin.setOnClickListener(this);

		xinlang.setOnClickListener(this);
		kongjian.setOnClickListener(this);
		tengxunweibo.setOnClickListener(this);
		qq.setOnClickListener(this);
		duanxin.setOnClickListener(this);

		close = (Button) mMenuView.findViewById(R.id.close);
		// Closes the sheet without starting any share.
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});

		pengyouquan.setOnClickListener(this);
		// 导入布局
		this.setContentView(mMenuView);
		// 设置宽度
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置高度
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// ARGB black with alpha 0xB0 (176 of 255), dimming the screen behind the sheet.
		ColorDrawable dw = new ColorDrawable(0xb0000000);

		// A non-null background also lets a PopupWindow react to the back key and outside touches
		// on older platform versions.
		this.setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
				}
				return true;
			}
		});

		// Every share method dereferences mController, and no click can arrive before the
		// constructor returns, so setting it here covers all of them.
		initConfig();

	}

	@Override
	public void onClick(View v) {
		// In every branch the share call is made first and the popup is dismissed right after it
		// returns; the result is reported only through the listener passed to the SDK.
		switch (v.getId()) {
		case R.id.xinlang:
			shareXinlang();
			dismiss();
			break;
		case R.id.pengyouquan:

			sharePenyou();
			dismiss();
			break;
		case R.id.weixin:
			shareWeiXin();
			dismiss();
			break;
		case R.id.qq:
			shareQQ();
			dismiss();
			break;
		case R.id.kongjian:
			sharekongjian();
			dismiss();

			break;
		case R.id.tengxunweibo:
			sharetengxunweibo();
			dismiss();
			break;
		case R.id.duanxin:
			shareDuanXin();
			dismiss();
			break;
		default:
			dismiss();
			break;
		}

	}

	/**
	 * 初始化友盟分享服务
	 */
	private void initConfig() {
		mController = UMServiceFactory.getUMSocialService(DESCRIPTOR,
				RequestType.SOCIAL);

	}

	/**
	 * SMS carries only the text; unlike the other methods no target URL or image is set.
	 */
	public void shareDuanXin() {
		SmsShareContent _shareC = new SmsShareContent();
		_shareC.setShareContent(mShareContent);
		// setShareMedia sets what the shared service will send, so it must come before
		// directShare; each share method sets its own content just before sharing, and the last
		// one set wins.
		mController.setShareMedia(_shareC);
		// 调用直接分享的接口SHARE_MEDIA.SMS
		mController.directShare(context_, SHARE_MEDIA.SMS,
				new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						// Only code 200 gives feedback; other codes end silently. Exceptions from
						// building or showing the toast are caught and dropped, so the callback
						// always returns normally.
						if (eCode == 200) {
							try {
								Toast.makeText(context_, "",
										Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
							}
						}
					}
				});

	}

	/**
	 * 分享
	 */
	public void sharetengxunweibo() {

		TencentWbShareContent _shareC = new TencentWbShareContent();
		_shareC.setShareContent(mShareContent);
		_shareC.setTargetUrl(shareTargetUrl);
		// The image is built from the URL string chosen in the constructor: the goods icon, or the
		// database image when there is no goods item.
		UMImage _img = new UMImage(context_, sharaImgUrl);
		_shareC.setShareImage(_img);
		mController.setShareMedia(_shareC);
		// 调用直接分享的接口SHARE_MEDIA.TENCENT
		mController.directShare(context_, SHARE_MEDIA.TENCENT,
				new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
						// Runs when the share starts, before the result code is known, so it is
						// reached whether or not the share later succeeds.
						updateShareTimes("");

					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {

						if (eCode == 200) {
							try {
								Toast.makeText(context_, "",
										Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
							}
						}
					}
				});

	}

	/**
	 * 分享到平台
	 */
	public void shareXinlang() {

		SinaShareContent _shareC = new SinaShareContent();
		_shareC.setShareContent(mShareContent);
		_shareC.setTargetUrl(shareTargetUrl);
		UMImage _img = new UMImage(context_, sharaImgUrl);
		_shareC.setShareImage(_img);
		mController.setShareMedia(_shareC);
		// 调用直接分享的接口SHARE_MEDIA.SINA
		mController.directShare(context_, SHARE_MEDIA.SINA,
				new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
						updateShareTimes("");

					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {

						if (eCode == 200) {
							try {
								Toast.makeText(context_, "",
										Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
							}
						}
					}
				});

	}

	/**
	 * Creates and registers a new WeChat handler on every call before sharing; unlike the other
	 * platforms, the share is started through postShare rather than directShare.
	 */
	public void shareWeiXin() {
		// 微信开放平台注册应用的AppID
		String appId = "";

		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(context_, appId);

		wxHandler.addToSocialSDK();
		WeiXinShareContent _shareC = new WeiXinShareContent(mUMImgBitmap);
		_shareC.setShareContent(mShareContent);
		_shareC.setTargetUrl(shareTargetUrl);
		UMImage _img = new UMImage(context_, sharaImgUrl);
		_shareC.setShareImage(_img);
		mController.setShareMedia(_shareC);
		mController.postShare(context_, SHARE_MEDIA.WEIXIN,
				new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
						updateShareTimes("");
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {

						if (eCode == 200) {
							try {
								Toast.makeText(context_, "",
										Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
							}
						}
					}
				});

	}

	/**
	 * 分享
	 */
	public void sharePenyou() {
		// 微信开放平台注册应用的AppID
		String appId = "";
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context_, appId);
		wxCircleHandler.addToSocialSDK();
		// setToCircle(true) sets this handler for WeChat Moments, matching
		// SHARE_MEDIA.WEIXIN_CIRCLE used below.
		wxCircleHandler.setToCircle(true);

		CircleShareContent _shareC = new CircleShareContent();
		_shareC.setShareContent(mShareContent);
		_shareC.setTargetUrl(shareTargetUrl);
		UMImage _img = new UMImage(context_, sharaImgUrl);
		_shareC.setShareImage(_img);
		mController.setShareMedia(_shareC);
		// 调用直接分享的接口SHARE_MEDIA.WEIXIN_CIRCLE
		mController.directShare(context_, SHARE_MEDIA.WEIXIN_CIRCLE,
				new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
						updateShareTimes("");

					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						if (eCode == 200) {
							try {
								Toast.makeText(context_, "",
										Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
							}
						}
					}

				});

	}

	/**
	 * 分享
	 */
	public void sharekongjian() {
		QZoneShareContent qqZone = new QZoneShareContent();
		// 设置分享文字
		qqZone.setShareContent(mShareContent);
		// 设置点击分享内容的跳转链接
		qqZone.setTargetUrl(shareTargetUrl);
		// 设置分享图片
		UMImage localUMImage = new UMImage(context_, sharaImgUrl);
		qqZone.setShareImage(localUMImage);
		// Casting context_ to Activity throws ClassCastException for any other context, before
		// anything is shared. The SSO handler is registered before setShareMedia and directShare
		// run.
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				(Activity) context_, "", "");
		qZoneSsoHandler.addToSocialSDK();

		mController.setShareMedia(qqZone);

		mController.directShare(context_, SHARE_MEDIA.QZONE,
				new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
						updateShareTimes("");

					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						if (eCode == 200) {
							try {
								Toast.makeText(context_, "",
										Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
							}
						}
					}

				});

	}

	/**
	 * 分享
	 */
	public void shareQQ() {
		QQShareContent qqShareContent = new QQShareContent();
		// 设置分享文字
		qqShareContent.setShareContent(mShareContent);
		// 设置点击分享内容的跳转链接
		qqShareContent.setTargetUrl(shareTargetUrl);
		// 设置分享图片
		UMImage localUMImage = new UMImage(context_, sharaImgUrl);
		qqShareContent.setShareImage(localUMImage);
		// Same Activity precondition as sharekongjian: a non-Activity context fails at this cast.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context_,
				"", "");
		qqSsoHandler.addToSocialSDK();

		mController.setShareMedia(qqShareContent);

		mController.directShare(context_, SHARE_MEDIA.QQ,
				new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {

						updateShareTimes("");

					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						if (eCode == 200) {
							try {

								Toast.makeText(context_, "",
										Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
							}
						}
					}
				});

	}
	public void updateShareTimes(String id) {

	}
}
