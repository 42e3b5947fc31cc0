/*
 * Runs a prize draw on a grid of eight image slots. The goods list from
 * LockerApi.getLotteryGoodList fills the slots. The button stays disabled until that list arrives;
 * pressing it starts a highlight that steps from overlay to overlay while the draw is requested.
 * Two alpha animations, aa and bb, hand off to each other: each one's start advances the shared
 * index number, and each one's end starts the other on overlays.get(number). The chase continues
 * while goodsBean is null. Once the 7178 reply stores the prize, it stops at the first step end
 * where the computed index shown holds a good with that id.
 */
package com.melladex.menchai.activity.locker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.LockerApi;
import com.melladex.menchai.bean.LotteryGoodsBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.widget.MyTitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class LotteryActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		MyTitleView.RightBtnListener {

	/**
	 * Slot images in grid order; slot i shows goods i and sits under overlay i.
	 */
	ImageView iv_image1, iv_image2, iv_image3, iv_image4, iv_image5,
			iv_image6, iv_image7, iv_image8;
	ImageView iv_overlay1, iv_overlay2, iv_overlay3, iv_overlay4, iv_overlay5,
			iv_overlay6, iv_overlay7, iv_overlay8;
	ImageView iv_button;
	private MyTitleView mMyTitleView;
	UserBean user;
	private Context context;

	private DisplayImageOptions options;
	/**
	 * Replaced whole by the 7111 reply; it may hold fewer or more entries than the eight slots.
	 */
	List<LotteryGoodsBean> goods = new ArrayList<LotteryGoodsBean>();
	List<ImageView> images = new ArrayList<ImageView>();
	List<ImageView> overlays = new ArrayList<ImageView>();

	private Display currDisplay;
	private int displayWidth;
	AlphaAnimation aa;
	AlphaAnimation bb;
	/**
	 * Length of one highlight step in ms; a full lap of eight overlays takes 8 × 500 = 4000 ms.
	 */
	private long ANIMATION_TIME = 500;

	/**
	 * Index of the overlay the next step lights, kept in 0..7 by the wrap in each
	 * onAnimationStart.
	 */
	int number = 0;

	LinearLayout ll_image1, ll_image2, ll_image3;

	/**
	 * Prize of the current draw; null while the result is pending, which keeps the chase running.
	 */
	LotteryGoodsBean goodsBean = null;
	int frist = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		context = this;
		setContentView(R.layout.activity_lottery);
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();

		// Display width in pixels; findViews sizes each row from it.
		displayWidth = currDisplay.getWidth();

		findViews();
		setListeners();

		// Images are cached in memory only and decoded as RGB_565; the loading drawable shows
		// while pending and the fail drawable for an empty URI or a failed load.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.big_normal_loading)
				.showImageForEmptyUri(R.drawable.big_normal_loadfail)
				.showImageOnFail(R.drawable.big_normal_loadfail)
				.cacheInMemory(true).cacheOnDisc(false)
				.considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565)
				.delayBeforeLoading(100).imageScaleType(ImageScaleType.EXACTLY)
				.build();

		aa = new AlphaAnimation(0.1f, 1f);
		aa.setDuration(ANIMATION_TIME);
		aa.setRepeatCount(0);
		aa.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Advances number and wraps 8 back to 0; on the first spin overlay 0 starts and
				// number goes from 0 to 1, so number names the next overlay.
				number = number + 1;
				if (number >= images.size()) {
					number = 0;
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Index one behind number; on the first spin, number 1 gives (1 + 8 − 1) % 8 = 0,
				// the overlay that just ended.
				int shown = (number + images.size() - 1) % images.size();
				// 如果goodsBean ==null
				if (null == goodsBean) {
					overlays.get(number).startAnimation(bb);
				} else if (shown >= goods.size() || goods.get(shown).getId() != goodsBean.getId()) {
					// 正常转
					overlays.get(number).startAnimation(bb);
				} else {
					// shown points at the drawn good, so no further step is started and the button
					// is enabled again; slots past goods.size() never match and are stepped over.
					iv_button.setClickable(true);
				}
			}
		});

		// Mirror of aa; the two alternate, so each step is started by the end of the previous one.
		bb = new AlphaAnimation(0.1f, 1f);
		bb.setDuration(ANIMATION_TIME);
		bb.setRepeatCount(0);
		bb.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				number = number + 1;
				if (number >= images.size()) {
					number = 0;
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				int shown = (number + images.size() - 1) % images.size();
				// 如果goodsBean ==null
				if (null == goodsBean) {
					overlays.get(number).startAnimation(aa);
				} else if (shown >= goods.size() || goods.get(shown).getId() != goodsBean.getId()) {
					// 正常转
					overlays.get(number).startAnimation(aa);
				} else {
					iv_button.setClickable(true);
				}
			}
		});

		// The button stays unclickable until this list arrives in case 7111.
		LockerApi.getLotteryGoodList(handler, context,
				URLS.GET_CHOUJIANG_GOODS);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on each resume; the button's click reads user.getId() for the draw request.
		user = new UserDBUtils(context).getDbUserData();
	}

	@Override
	public void onRightBtnClick() {
		LinearLayout pop_headimg_layout;
		pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
		// The title's right icon is passed as the popup's anchor.
		showPop(context, mMyTitleView.iv_right, pop_headimg_layout);

	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7111:
			// The whole list is replaced and the slot images reloaded before the button is
			// enabled.
			goods = (List<LotteryGoodsBean>) msg.obj;
			setImages();
			iv_button.setClickable(true);
			break;
		case 7178:
			// Only stored here; the running chase reads it at the end of each step and stops on
			// the matching slot.
			goodsBean = (LotteryGoodsBean) msg.obj;
			break;
		default:
			break;
		}
	}

	private void setImages() {
		// Fills the first min(8, goods.size()) slots; for example, 6 goods fill slots 0 to 5 and
		// leave slots 6 and 7 untouched.
		for (int i = 0; i < images.size() && i < goods.size(); i++) {
			LotteryGoodsBean good = goods.get(i);
			ImageView image = images.get(i);
			ImageLoader.getInstance().displayImage(good.getImage(), image,
					options);
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setBackgroundResource(R.color.white);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("门差储物柜");
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_red);
		mMyTitleView.setTopTitleGround(R.drawable.edit_bac);
		mMyTitleView.setTitleTextColor(mMyTitleView.getResources().getColor(
				R.color.red));

		ll_image1 = (LinearLayout) findViewById(R.id.ll_image1);
		ll_image2 = (LinearLayout) findViewById(R.id.ll_image2);
		ll_image3 = (LinearLayout) findViewById(R.id.ll_image3);

		iv_image1 = (ImageView) findViewById(R.id.iv_image1);
		iv_image2 = (ImageView) findViewById(R.id.iv_image2);
		iv_image3 = (ImageView) findViewById(R.id.iv_image3);
		iv_image4 = (ImageView) findViewById(R.id.iv_image4);
		iv_image5 = (ImageView) findViewById(R.id.iv_image5);
		iv_image6 = (ImageView) findViewById(R.id.iv_image6);
		iv_image7 = (ImageView) findViewById(R.id.iv_image7);
		iv_image8 = (ImageView) findViewById(R.id.iv_image8);
		iv_button = (ImageView) findViewById(R.id.iv_button);

		iv_overlay1 = (ImageView) findViewById(R.id.iv_overlay1);
		iv_overlay2 = (ImageView) findViewById(R.id.iv_overlay2);
		iv_overlay3 = (ImageView) findViewById(R.id.iv_overlay3);
		iv_overlay4 = (ImageView) findViewById(R.id.iv_overlay4);
		iv_overlay5 = (ImageView) findViewById(R.id.iv_overlay5);
		iv_overlay6 = (ImageView) findViewById(R.id.iv_overlay6);
		iv_overlay7 = (ImageView) findViewById(R.id.iv_overlay7);
		iv_overlay8 = (ImageView) findViewById(R.id.iv_overlay8);

		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) ll_image1.getLayoutParams();
		// Each of the three rows spans the display width and is a third as tall; a 1080 px display
		// gives 1080 × 360 rows.
		params1.width = displayWidth;
		params1.height = displayWidth / 3;
		ll_image1.setLayoutParams(params1);

		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ll_image2.getLayoutParams();
		params2.width = displayWidth;
		params2.height = displayWidth / 3;
		ll_image2.setLayoutParams(params2);

		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) ll_image3.getLayoutParams();
		params3.width = displayWidth;
		params3.height = displayWidth / 3;
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(displayWidth / 3, displayWidth/ 3);
		for (int i = 0; i < images.size(); i++) {
			images.get(i).setLayoutParams(param);
		}
		for (int i = 0; i < overlays.size(); i++) {
			overlays.get(i).setLayoutParams(param);
		}
		ll_image3.setLayoutParams(params3);
		
		// Disabled until the goods list arrives in handleMsg.
		iv_button.setClickable(false);

		// Insertion order defines slot order, which the chase, setImages and the prize match all
		// index by.
		images.add(iv_image1);
		images.add(iv_image2);
		images.add(iv_image3);
		images.add(iv_image4);
		images.add(iv_image5);
		images.add(iv_image6);
		images.add(iv_image7);
		images.add(iv_image8);

		overlays.add(iv_overlay1);
		overlays.add(iv_overlay2);
		overlays.add(iv_overlay3);
		overlays.add(iv_overlay4);
		overlays.add(iv_overlay5);
		overlays.add(iv_overlay6);
		overlays.add(iv_overlay7);
		overlays.add(iv_overlay8);
	}

	@Override
	protected void setListeners() {
		iv_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chase starts before the request, so it runs while the result is pending.
				startAlpha();
				iv_button.setClickable(false);
				// The last prize is dropped, so the chase runs until this draw's 7178 answer.
				goodsBean = null;
				// Sends the id of the user loaded in onResume and the city id of the stored
				// community.
				LockerApi.getLotteryGood(handler, context, user.getId() + "", new CommunityDBUtils(context)
						.getDbCommunityData().getCity_id() + "", URLS.GET_CHOUJIANG_JIEGUO);
			}
		});

	}

	private void startAlpha() {
		// Starts the chain on the first overlay; every later step is started from an animation end
		// listener.
		iv_overlay1.startAnimation(aa);
	}
}
