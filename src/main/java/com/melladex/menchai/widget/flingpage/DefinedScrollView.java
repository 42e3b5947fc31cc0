/*
 * Lays its children out as full-width pages side by side and moves between them by scrolling the
 * view itself. Touches pass first through onInterceptTouchEvent, which claims the gesture once it
 * is a sideways drag. onTouchEvent then follows the finger and, on release, picks a page by fling
 * speed or by position. snapToScreen starts a Scroller animation that computeScroll plays out
 * frame by frame, and onLayout restores mCurScreen after a relayout.
 */
package com.melladex.menchai.widget.flingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, one child per page and each as big as the view. A sideways drag moves the
 * pages, and on release they settle on a page: the next or previous one after a quick fling or a
 * drag past half the width. PageListener hears the page settled on.
 */
public class DefinedScrollView extends ViewGroup {

	/**
	 * Fling speed in pixels per second, matching the tracker's velocity computed over 1000 ms;
	 * slower releases settle by position.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mCurScreen = 0;
	private int mTouchSlop;
	private float mLastMotionX;
	private float mLastMotionY;
	private boolean mIsBeingDragged = false;

	private PageListener pageListener;

	public DefinedScrollView(Context context) {
		super(context);
		init(context);
	}

	public DefinedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DefinedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Pages are as wide as the view, and their height is the parent's exact height or else
			// whatever they want; the tallest sets this view's height.
			child.measure(childWidthSpec, heightMode == MeasureSpec.EXACTLY ? heightMeasureSpec
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.layout(childLeft, 0, childLeft + width, child.getMeasuredHeight());
				childLeft += width;
			}
		}
		// While no animation runs, the scroll is reset to the current page, so a size change keeps
		// that page in view: page 2 at width 480 scrolls to 960.
		if (mScroller.isFinished()) {
			scrollTo(mCurScreen * width, 0);
		}
	}

	/**
	 * 根据当前滑动的位置决定停在哪一页
	 */
	public void snapToDestination() {
		final int screenWidth = getWidth();
		// Rounds the scroll to the nearest page: at width 400, a scroll of 650 gives (650 + 200) /
		// 400 = 2, and 590 gives 1.
		final int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
		snapToScreen(destScreen);
	}

	public void snapToScreen(int whichScreen) {
		// Clamps to the existing pages; with no children the result is 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// Animates from the current scroll at 2 ms per pixel, so a 400-pixel move takes 800 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		// The listener hears only a change of page, and hears it when the animation starts rather
		// than when it ends.
		if (mCurScreen != whichScreen) {
			mCurScreen = whichScreen;
			if (pageListener != null) {
				pageListener.page(mCurScreen);
			}
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Taps and vertical moves stay with the page's own views; a sideways drag is ours.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			mLastMotionY = ev.getY();
			// A touch that lands while the pages still move is claimed at once, so the finger can
			// catch them.
			mIsBeingDragged = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mLastMotionX);
			float dy = Math.abs(ev.getY() - mLastMotionY);
			if (dx > mTouchSlop && dx > dy) {
				mIsBeingDragged = true;
				// Resetting the start point here keeps the pages from jumping by the slop distance
				// on the first drag step in onTouchEvent.
				mLastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		final float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left gives a positive delta and scrolls toward later pages; the
			// scroll stays between 0 and the last page, for example 800 for three pages 400 wide.
			int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;
			int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
			int newX = Math.max(0, Math.min(getScrollX() + deltaX, maxX));
			scrollTo(newX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			// A fling counts from the current page rather than from the scroll position, and only
			// when a page exists in that direction.
			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
				// 快速向右滑，回到上一页
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
				// 快速向左滑，到下一页
				snapToScreen(mCurScreen + 1);
			} else {
				snapToDestination();
			}
			// The tracker is obtained lazily for each gesture and returned here, so the next
			// gesture starts with a fresh one.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mIsBeingDragged = false;
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	/**
	 * 翻页的回调
	 */
	public interface PageListener {
		void page(int page);
	}
}
