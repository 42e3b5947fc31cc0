/*
 * Shows a list of goods in a ViewPager, two per page, and moves to the next page every three
 * seconds while the user is not touching it. The constructor records the screen width, context and
 * parent view and builds a Handler whose callback moves the pager to currentItem. init() must then
 * be called to attach the adapter and the touch and attach listeners and to start the timer.
 * runnableTask_ advances currentItem, sends an empty message so the handler applies it, and posts
 * itself again. Each page binds a left and a right goods slot: the cart icon opens a spec popup
 * for logged-in users, and the image opens the details screen.
 */
package com.melladex.menchai.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.popwin.GoodsStandardPopupWindow;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class GoodsBeanViewPage {
	private ViewPager viewPager_;
	private boolean isOnTouch_ = false;
	/**
	 * Delay in milliseconds between automatic page changes; it is also the wait before scrolling
	 * resumes after a touch ends or the pager is reattached.
	 */
	private static final long duration = 3000;// 滚动间隔时间
	private View parentView_;
	/**
	 * Page index that the auto-scroll moves to; only runnableTask_ changes it, so a manual swipe
	 * does not move it and the next automatic step counts on from the last automatic page.
	 */
	private int currentItem = 0;
	private LayoutInflater inflater;
	/**
	 * Holds one ImageView per goods item, built in the constructor; clicking one only logs its
	 * index.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();// 滑动的图片集合
	private List<GoodsBean> data_;// 商品数据
	private Handler handler;
	private Context mContext;
	private MyAdapter adapter;
	private Display currDisplay;// 当前屏幕
	/**
	 * Screen width in pixels; page images are given half of it as their height.
	 */
	private int displayWidth;// 屏幕的宽度

	public GoodsBeanViewPage(ViewPager viewPage, List<GoodsBean> data,
			Context context, View view) {
		super();
		// The context is cast to Activity here, so any other Context throws ClassCastException.
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		parentView_ = view;
		viewPager_ = viewPage;
		inflater = LayoutInflater.from(context);
		data_ = data;
		// Page changes go through this callback rather than calling the pager directly, so they
		// run on the Looper of the thread that built the object; the same handler is also passed
		// to the spec popup.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				viewPager_.setCurrentItem(currentItem);
				return false;
			}
		});
		mContext = context;
		adapter = new MyAdapter();
		// With null data no image views are built, and the adapter reports zero pages.
		if (data_ != null) {
			for (int i = 0; i < data_.size(); i++) {
				ImageView imageView = new ImageView(mContext);
				// 按比例扩大图片的size居中显示，使得图片长 (宽)等于或大于View的长(宽)
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageViews.add(imageView);

				final int index = i;
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LogUtil.showPrint("onclick :" + index);
					}
				});

			}
		}
	}

	/**
	 * Call once after construction; the timer is posted at the end, so auto-scroll starts three
	 * seconds later.
	 */
	public void init() {
		viewPager_.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
		viewPager_.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Touching pauses auto-scroll; release or cancel first removes any pending run, so
				// only one stays queued, then restarts the full delay. Returning false lets the
				// ViewPager still handle the swipe.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isOnTouch_ = true;
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					isOnTouch_ = false;
					handler.removeCallbacks(runnableTask_);
					handler.postDelayed(runnableTask_, duration);
					break;
				}
				return false;
			}
		});

		// Detaching removes the pending task so the loop stops while off screen; attaching starts
		// it again with a fresh delay.
		viewPager_.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				handler.removeCallbacks(runnableTask_);
				handler.postDelayed(runnableTask_, duration);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				handler.removeCallbacks(runnableTask_);
			}
		});

		// 启动自动轮播
		handler.postDelayed(runnableTask_, duration);

	}

	/**
	 * 自动轮播任务：未触摸时每隔duration切换到下一页，并重新调度自身。
	 **/
	private Runnable runnableTask_ = new Runnable() {
		// Example with 5 goods: (5 + 1) / 2 gives 3 pages, so currentItem goes 0, 1, 2, 0. While
		// touched, or when data_ is null, the task does not post itself again; only a touch
		// release or a reattach restarts it.
		public void run() {
			if (!isOnTouch_ && data_ != null) {
				int count = data_.size(); // 商品总数
				if (count > 0 && !isOnTouch_) {
					// 每页显示两个商品
					currentItem = (currentItem + 1) % ((count + 1) / 2);
					// The empty message triggers the handler callback, which applies the new
					// currentItem.
					handler.obtainMessage().sendToTarget();
				}
				handler.postDelayed(runnableTask_, duration);
			}
		}
	};

	/**
	 * ViewPager的适配器
	 * 
	 */
	private class MyAdapter extends PagerAdapter {

		/**
		 * Odd counts round up: 4 goods give 2 pages, 5 give 3, and 0 give none.
		 */
		@Override
		public int getCount() {
			// 每页两个商品，奇数个时最后一页只显示左侧
			return data_ != null ? (data_.size() + 1) / 2 : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key object, so identity is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * A new layout is inflated for each page. The left slot shows data_[position * 2] and the
		 * right slot shows data_[position * 2 + 1].
		 */
		@Override
		public Object instantiateItem(View container, int position) {

			final View convertView = inflater.inflate(
					R.layout.item_goods_view_pager, null);
			// Example with 5 goods at position 2: index 4 exists (5 > 4), so the left slot is
			// filled, but index 5 does not (5 > 5 is false), so the right block is hidden.
			if (data_.size() > position * 2) {
				final GoodsBean left = data_.get(position * 2);
				TextView tv_goods_name_left = (TextView) convertView
						.findViewById(R.id.tv_goods_name_left);
				tv_goods_name_left.setText(left.getGood_title());
				TextView tv_goods_price_left = (TextView) convertView
						.findViewById(R.id.tv_goods_price_left);
				tv_goods_price_left.setText(left.getNow_price());
				ImageView iv_gouwuche_left = (ImageView) convertView
						.findViewById(R.id.iv_gouwuche_left);
				iv_gouwuche_left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Without a login the user is sent to the login screen instead; the popup
						// is anchored to the bottom centre of parentView_.
						if (UserUtil.isLogin(mContext)) {
							GoodsStandardPopupWindow pop = new GoodsStandardPopupWindow(
									(Activity) mContext, handler, left, 0);
							pop.showAtLocation(parentView_, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							pop.update();
						} else {
							UserUtil.jumpToLogin(mContext);
						}
					}
				});

				ImageView imageleft = (ImageView) convertView
						.findViewById(R.id.iv_img_left);
				imageleft.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The cast requires the image's parent in item_goods_view_pager to be a
				// LinearLayout.
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imageleft.getLayoutParams();
				param.height = displayWidth / 2;
				param.height = displayWidth / 2;
				imageleft.setLayoutParams(param);
				// Images are cached in memory only, decoded as RGB_565 and scaled exactly, with a
				// loading placeholder and a failure image for empty or failed URIs.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.big_normal_loading)
						.showImageForEmptyUri(R.drawable.big_normal_loadfail)
						.showImageOnFail(R.drawable.big_normal_loadfail)
						.cacheInMemory(true).cacheOnDisc(false)
						.considerExifParams(false)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.imageScaleType(ImageScaleType.EXACTLY).build();

				ImageLoader.getInstance().displayImage(left.getIcon(),
						imageleft, options);
				imageleft.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Logs the id of the same item as left, looked up again by index.
						LogUtil.showPrint("good:"
								+ data_.get(position * 2).getId());
						// Any exception from the launch is caught and ignored, so a failed launch
						// leaves the user on this page.
						try {
							Intent intent = new Intent(mContext,
									GoodsDetailsActivity.class);
							Bundle bundle = new Bundle();
							// The details screen receives the goods id under the key "id".
							bundle.putString("id", left.getId());
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						} catch (Exception e) {
						}
					}
				});

			} else {
				// Only the name, price and cart block is hidden; the image view stays in the
				// layout.
				convertView.findViewById(R.id.lay_name_gouwuche_left)
						.setVisibility(View.GONE);
			}

			// Same binding as the left slot, for the odd-index item.
			if (data_.size() > position * 2 + 1) {

				final GoodsBean right = data_.get(position * 2 + 1);
				TextView tv_goods_name_right = (TextView) convertView
						.findViewById(R.id.tv_goods_name_right);
				tv_goods_name_right.setText(right.getGood_title());
				TextView tv_goods_price_right = (TextView) convertView
						.findViewById(R.id.tv_goods_price_right);
				tv_goods_price_right.setText(right.getNow_price());
				ImageView iv_gouwuche_right = (ImageView) convertView
						.findViewById(R.id.iv_gouwuche_right);
				iv_gouwuche_right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (UserUtil.isLogin(mContext)) {
							GoodsStandardPopupWindow pop = new GoodsStandardPopupWindow(
									(Activity) mContext, handler, right, 0);
							pop.showAtLocation(parentView_, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							pop.update();
						} else {
							UserUtil.jumpToLogin(mContext);
						}
					}
				});

				ImageView imageright = (ImageView) convertView
						.findViewById(R.id.iv_img_right);
				imageright.setScaleType(ImageView.ScaleType.CENTER_CROP);
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imageright
						.getLayoutParams();
				param.height = displayWidth / 2;
				param.height = displayWidth / 2;
				imageright.setLayoutParams(param);
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.big_normal_loading)
						.showImageForEmptyUri(R.drawable.big_normal_loadfail)
						.showImageOnFail(R.drawable.big_normal_loadfail)
						.cacheInMemory(true).cacheOnDisc(false)
						.considerExifParams(false)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.imageScaleType(ImageScaleType.EXACTLY).build();

				ImageLoader.getInstance().displayImage(right.getIcon(),
						imageright, options);
				imageright.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LogUtil.showPrint("good:" + right.getId());
						try {
							Intent intent = new Intent(mContext,
									GoodsDetailsActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("id", right.getId());
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						} catch (Exception e) {
						}
					}
				});
			} else {
				convertView.findViewById(R.id.lay_name_gouwuche_right)
						.setVisibility(View.GONE);
			}

			((ViewPager) container).addView(convertView);
			return convertView;
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means no pager state is saved; restoreState does nothing with its
			// argument.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

}
