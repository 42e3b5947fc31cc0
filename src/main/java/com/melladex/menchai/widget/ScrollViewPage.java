/*
 * Runs an auto-advancing image banner on a ViewPager: each ScrollAdBean gets a prebuilt ImageView
 * that Universal Image Loader fills, and tapping one opens a screen chosen by the bean's type. A
 * Runnable reposts itself on a Handler every 3000 ms, advances currentItem and sends a message
 * whose callback moves the pager. A touch listener sets isOnTouch_ on press so the loop stops,
 * then restarts the countdown on release or cancel. Callers construct it with an Activity context,
 * call init() once to attach the adapter and start the loop, then use pause() and restart() around
 * the host's lifecycle.
 */
package com.melladex.menchai.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.TWActivity;
import com.melladex.menchai.activity.home.CommunityDeatilsActivity;
import com.melladex.menchai.activity.home.NoticeDetailsActivity;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.bean.ScrollAdBean;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ScrollViewPage {

	private ViewPager viewPager_;

	/**
	 * Index-aligned with imageViews; the adapter reads both lists by the same position.
	 */
	private List<ScrollAdBean> data_;

	public List<ScrollAdBean> getData_() {
		return data_;
	}

	/**
	 * Rebuilds imageViews so there is one ImageView per item, and a null list leaves it empty; the
	 * adapter and currentItem are not touched here.
	 */
	public void setData_(List<ScrollAdBean> data_) {
		this.data_ = data_;
		imageViews.clear();
		if (data_ != null) {
			for (int i = 0; i < data_.size(); i++) {
				ImageView imageView = new ImageView(mContext);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageViews.add(imageView);
			}
		}
	}

	private MyAdapter adapter;

	private Runnable runnableTask_;

	/**
	 * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while it is set, the Runnable
	 * neither advances nor reschedules itself.
	 */
	private boolean isOnTouch_ = false;
	/**
	 * Milliseconds between automatic page changes, and also the wait after a touch ends.
	 */
	private final static long duration = 3000;

	private Context mContext;
	private Display currDisplay;
	public int displayWidth;
	public int displayHeight;

	public ScrollViewPage(ViewPager viewPage, List<ScrollAdBean> data,
			Context context) {
		viewPager_ = viewPage;
		data_ = data;
		// The cast requires context to be an Activity, and any other Context throws
		// ClassCastException; width and height are read only once.
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();

		// The Handler is bound to the Looper of the thread that runs the constructor, and each
		// message only applies the currentItem that the Runnable has already computed.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

				viewPager_.setCurrentItem(currentItem);

				return false;
			}
		});

		mContext = context;

		adapter = new MyAdapter();

		if (data_ != null) {
			for (int i = 0; i < data_.size(); i++) {
				ImageView imageView = new ImageView(mContext);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageViews.add(imageView);
			}
			// Each tick skips while touched and otherwise advances and reschedules; with 3 images
			// and currentItem 2, (2 + 1) % 3 gives 0, which wraps back to the first page.
			runnableTask_ = new Runnable() {
				public void run() {

					if (isOnTouch_) {
						LogUtil.showPrint("isOnTouch_");
					} else {

						// 当ontouch为true时，不进行图片切换
						if (data_ != null) {

							int size_ = data_.size();

							if (size_ > 0) {
								if (!isOnTouch_) {
									LogUtil.showPrint("er切换图片");
									currentItem = (currentItem + 1)
											% imageViews.size();
									handler.obtainMessage().sendToTarget();
								}

							}

							// Reposting from inside run() keeps the loop going; an empty list
							// still reposts, so ticks continue without moving the pager.
							handler.postDelayed(runnableTask_, duration);
						}
					}
				}
			};

		}
	}

	public void init() {

		viewPager_.setAdapter(new MyAdapter());

		// Drops any pending tick so that repeated init() calls do not stack several loops.
		handler.removeCallbacks(runnableTask_);

		viewPager_.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isOnTouch_ = true;
					LogUtil.showPrint("ACTION_DOWN");
					break;

				case MotionEvent.ACTION_MOVE:
					LogUtil.showPrint("ACTION_DOWN");
					break;

				case MotionEvent.ACTION_CANCEL:
					isOnTouch_ = false;
					handler.removeCallbacks(runnableTask_);
					handler.postDelayed(runnableTask_, duration);
					LogUtil.showPrint("ACTION_CANCEL");
					break;

				case MotionEvent.ACTION_UP:
					isOnTouch_ = false;
					handler.removeCallbacks(runnableTask_);
					handler.postDelayed(runnableTask_, duration);
					LogUtil.showPrint("ACTION_UP");
				}

				// Returning false passes the event on to the ViewPager, so manual swipes still
				// work.
				return false;
			}
		});

		handler.postDelayed(runnableTask_, duration);
	}

	/**
	 * Stops the loop; nothing runs again until restart() or a touch release reposts the Runnable.
	 */
	public void pause() {
		handler.removeCallbacks(runnableTask_);
	}

	/**
	 * Clears and then reposts so that at most one tick is pending; with null data it does nothing.
	 */
	public void restart() {
		if (data_ != null) {
			handler.removeCallbacks(runnableTask_);
			handler.postDelayed(runnableTask_, duration);
		}
	}

	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {

			return data_ != null ? data_.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			// instantiateItem returns the ImageView itself, so an identity comparison matches each
			// page to its view.
			return arg0 == arg1;
		}

		/**
		 * The same ImageView instances are reused whenever a page is instantiated, so each must be
		 * removed here before it can be added again.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, final int position) {

			// Reuses the prebuilt view for this position; FIT_XY replaces the CENTER_CROP set at
			// creation and stretches the image to the box.
			ImageView imageView = imageViews.get(position);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Height is 15/32 of the screen width with integer division: a screen 1080 px wide
			// gives 16200 / 32 = 506 px.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					displayWidth, displayWidth * 15 / 32);
			imageView.setLayoutParams(param);
			// Sets placeholders for loading, empty URL and failure, caches images in memory only
			// and decodes them as RGB_565, which uses half the bytes per pixel of ARGB_8888.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.head_loading) // resource
																	// or
					// drawable
					.showImageForEmptyUri(R.drawable.head_loadfail) // resource
																	// or
																	// drawable
					.showImageOnFail(R.drawable.head_loadfail) // resource or
																// drawable
					.cacheInMemory(true).cacheOnDisc(false)
					.considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).build();
			ImageLoader.getInstance().displayImage(
					data_.get(position).getPhone_url(), imageView, options);

			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Type "1" opens goods details, "2" notice details, "3" community details with
					// eventId and "4" TWActivity with the url; each needs its id or URL to be
					// non-empty, and any other type does nothing on tap.
					if ("1".equals(data_.get(position).getType())) {
						if (!StringUtil.isNullOrEmpty(data_.get(position)
								.getGood_id())) {
							Intent intent = new Intent(mContext,
									GoodsDetailsActivity.class);
							intent.putExtra("id", data_.get(position)
									.getGood_id());
							mContext.startActivity(intent);
						}
					} else if ("2".equals(data_.get(position).getType())) {
						if (!StringUtil.isNullOrEmpty(data_.get(position)
								.getServer_id())) {
							Intent intent = new Intent(mContext,
									NoticeDetailsActivity.class);
							intent.putExtra("id", data_.get(position)
									.getServer_id());
							mContext.startActivity(intent);
						}
					} else if ("3".equals(data_.get(position).getType())) {
						if (!StringUtil.isNullOrEmpty(data_.get(position)
								.getActive_id())) {
							Intent intent = new Intent(mContext,
									CommunityDeatilsActivity.class);
							intent.putExtra("eventId", data_.get(position)
									.getActive_id());
							mContext.startActivity(intent);
						}
					} else if("4".equals(data_.get(position).getType())){
						if (!StringUtil.isNullOrEmpty(data_.get(position).getUrl())) {
							Intent intent = new Intent(mContext, TWActivity.class);
							intent.putExtra("url", data_.get(position).getUrl());
							mContext.startActivity(intent);
						}
					}

				}
			});

			((ViewPager) container).addView(imageView);

			return imageViews.get(position);

		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No paging state is saved, so restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}

	/**
	 * 轮播图片数
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();

	/**
	 * 当前轮播页
	 */
	private int currentItem = 0;

	/**
	 * Created in the constructor and shared by the Runnable, the touch listener, pause() and
	 * restart().
	 */
	private Handler handler;

}
