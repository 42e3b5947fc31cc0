/*
 * Turns pages with a self-reposting runnable on handler. Each run moves currentItem one step and
 * sends a message whose callback sets the pager to it, then posts itself again after duration.
 * Touch state and the pager's attach state stop and restart that chain. The handler belongs to the
 * Looper of the thread that runs the constructor, where the page changes then happen. The adapter
 * shows the ImageViews built in the constructor and loads each image with ImageLoader whenever its
 * page is created.
 */
package com.melladex.menchai.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.GoodsImgBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the goods image pager of the goods details: one page per image, moving to the next one
 * every 3 s (back to the first after the last) and pausing while the pager is touched. init sets
 * the pager's adapter and starts it.
 */
public class GoodImgViewPage {

	private ViewPager viewPager_;
	private List<GoodsImgBean> data_;
	private Context mContext;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private boolean isOnTouch_ = false;
	private final static long duration = 3000;
	private int currentItem = 0;
	private Handler handler;
	private DisplayImageOptions options;

	public GoodImgViewPage(ViewPager viewPage, List<GoodsImgBean> data,
			Context context) {
		viewPager_ = viewPage;
		data_ = data;
		mContext = context;
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Returning false lets the Handler fall through to its own handleMessage, which
				// does nothing here.
				viewPager_.setCurrentItem(currentItem);
				return false;
			}
		});
		// One ImageView per image, reused each time its page is shown.
		if (data_ != null) {
			// A null data_ gives no pages, and the runnable then never turns a page or reposts
			// itself.
			for (int i = 0; i < data_.size(); i++) {
				ImageView imageView = new ImageView(mContext);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageViews.add(imageView);
			}
		}
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.big_normal_loading)
				.showImageForEmptyUri(R.drawable.big_normal_loadfail)
				.showImageOnFail(R.drawable.big_normal_loadfail)
				.cacheInMemory(true).cacheOnDisc(false)
				.considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	public void init() {
		viewPager_.setAdapter(new MyAdapter());
		viewPager_.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// While this is true, a run of the runnable neither turns the page nor reposts
					// itself, so turning stops until the release below restarts it.
					isOnTouch_ = true;
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					isOnTouch_ = false;
					// The pager may have been swiped, so the next turn starts from the page shown.
					currentItem = viewPager_.getCurrentItem();
					// Removing first keeps a single pending run, so repeated releases don't speed
					// up the turning.
					handler.removeCallbacks(runnableTask_);
					handler.postDelayed(runnableTask_, duration);
					break;
				}
				// false leaves the swipe to the pager
				return false;
			}
		});
		viewPager_.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				handler.removeCallbacks(runnableTask_);
				handler.postDelayed(runnableTask_, duration);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// Drops both the pending runnable and any undelivered page message, so nothing
				// turns the page of a detached pager.
				handler.removeCallbacksAndMessages(null);
			}
		});
		handler.removeCallbacks(runnableTask_);
		handler.postDelayed(runnableTask_, duration);
	}

	/**
	 * 自动轮播：未触摸时每隔 duration 切换到下一张
	 */
	private Runnable runnableTask_ = new Runnable() {
		public void run() {
			if (!isOnTouch_ && imageViews.size() > 0) {
				// Wraps round: with 3 images, item 2 goes to 0.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
				handler.postDelayed(runnableTask_, duration);
			}
		}
	};

	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are keyed by the ImageView itself, which is the object instantiateItem
			// returns.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Each position maps to its own ImageView, and its image is requested again every time
			// the page is created, from the memory cache when it is held there.
			ImageView imageView = imageViews.get(position);
			ImageLoader.getInstance().displayImage(
					data_.get(position).getImage(), imageView, options);
			((ViewPager) container).addView(imageView);
			return imageView;
		}
	}
}
