/*
 * A ListView meant to sit inside another ListView. It caps its own measured height at maxHeight
 * and, when scrolling is enabled, asks parentListView to stop intercepting touches so the inner
 * list can scroll. setParentListView must be called before scrolling is enabled, or the call on
 * parentListView throws NullPointerException.
 */
package com.melladex.menchai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class InnerListOfListView extends ListView {

	ListView parentListView;
	/**
	 * Defaults to 0, which with the check in onMeasure gives an AT_MOST 0 cap; a value of -1 or
	 * below uses the height spec from the parent unchanged.
	 */
	private int maxHeight;
	private boolean scrollBle_ = false;

	public InnerListOfListView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public ListView getParentListView() {

		return parentListView;
	}

	public void setParentListView(ListView parentListView) {

		this.parentListView = parentListView;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, maxHeight > -1 ? MeasureSpec
				.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
				: heightMeasureSpec);
		View view = (View) getChildAt(0);
		System.out.println(view);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollBle_) {
			switch (ev.getAction()) {
			// Down falls through to move, so both end with
			// requestDisallowInterceptTouchEvent(true) on the parent.
			case MotionEvent.ACTION_DOWN:
				setParentScrollAble(false);
			case MotionEvent.ACTION_MOVE:
				setParentScrollAble(false);
			}
		}

		return super.onInterceptTouchEvent(ev);
	}

	private void setParentScrollAble(boolean flag) {
		if (scrollBle_) {
			// The flag is inverted: false, meaning the parent may not scroll, becomes a disallow
			// request of true.
			parentListView.requestDisallowInterceptTouchEvent(!flag);
		}
	}

	public boolean isScrollBle_() {
		return scrollBle_;
	}

	public void setScrollBle_(boolean scrollBle_) {
		this.scrollBle_ = scrollBle_;
	}

}
