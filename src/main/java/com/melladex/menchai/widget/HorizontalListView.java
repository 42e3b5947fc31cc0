/*
 * Adapter data reaches the screen in three steps: setAdapter or the data observer sets
 * mDataChanged and asks for a layout, onMeasure rebuilds the children when that flag is set and
 * adds up their widths, and onLayout places them left to right and derives mMaxX. Scrolling moves
 * the view's own scroll offset. A drag moves it directly through scrollToX, while a fling drives
 * mScroller, which computeScroll reads on each frame. Every touch goes both to the children and to
 * the gesture detector, so a drag that starts on a child still scrolls the row.
 */
package com.melladex.menchai.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list laid out in one row: the adapter's views side by side, scrolled sideways by dragging or
 * flinging. A tap on a view reports it to the OnItemClickListener with its adapter position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private Scroller mScroller;
	private GestureDetector mGesture;
	private int mMaxX = 0;
	/**
	 * Starts true so the first measure builds the children before any change has been reported.
	 */
	private boolean mDataChanged = true;

	/**
	 * A change and an invalidation are handled alike: both mark the children stale and ask for a
	 * new layout, so onMeasure rebuilds them.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		initView();
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		mScroller = new Scroller(getContext());
		mGesture = new GestureDetector(getContext(), mOnGesture);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unregistered so its later changes no longer rebuild this list.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		mDataChanged = true;
		// A new adapter starts at the left end of the row.
		scrollTo(0, 0);
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Every item view is made anew from the adapter whenever its data changes.
	 */
	private void rebuildChildren() {
		removeAllViewsInLayout();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View child = mAdapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(child, -1, params, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mDataChanged) {
			rebuildChildren();
			mDataChanged = false;
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// With an exact height, each child gets that height less the padding (100px with 10px top
		// and 10px bottom gives 80px). Otherwise children take their own height. The width is
		// always unspecified, so each child takes its natural width and the row can be wider than
		// the view.
		int childHeightSpec = heightMode == MeasureSpec.EXACTLY ? MeasureSpec
				.makeMeasureSpec(Math.max(0, heightSize - getPaddingTop()
						- getPaddingBottom()), MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		int totalWidth = 0;
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, childHeightSpec);
			totalWidth += child.getMeasuredWidth();
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		int width = resolveSize(totalWidth + getPaddingLeft() + getPaddingRight(),
				widthMeasureSpec);
		int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int childLeft = getPaddingLeft();
		int childTop = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
					childTop + child.getMeasuredHeight());
			childLeft += child.getMeasuredWidth();
		}
		// The row scrolls only as far as its views reach past the right edge.
		mMaxX = Math.max(0, childLeft + getPaddingRight() - (right - left));
		// When the data shrinks, an offset past the new end is pulled back to it.
		if (getScrollX() > mMaxX) {
			scrollTo(mMaxX, 0);
		}
	}

	/**
	 * Clamps to 0..mMaxX: with mMaxX 200, x -30 gives 0 and x 250 gives 200.
	 */
	private void scrollToX(int x) {
		scrollTo(Math.max(0, Math.min(x, mMaxX)), 0);
	}

	@Override
	public void computeScroll() {
		// The fling goes on frame by frame while the scroller still has offsets to give.
		if (mScroller.computeScrollOffset()) {
			scrollToX(mScroller.getCurrX());
			postInvalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees the event even when a child consumed it, and the result is true if
		// either of them handled it.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// Touching stops a running fling. Returning true lets the detector report the scroll,
			// fling or tap that follows.
			mScroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// A sideways drag keeps the parent list from taking the gesture.
			if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// distanceX is the previous x minus the current x, so moving the finger left gives a
			// positive value and moves the row right.
			scrollToX(getScrollX() + (int) distanceX);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// The velocity is negated because a rightward finger speed lowers the scroll offset.
			// The fling stays within 0..mMaxX.
			mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
			invalidate();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Children are laid out in unscrolled coordinates, so the scroll offset is added to x.
			// y needs no shift because the row does not scroll vertically.
			int x = (int) e.getX() + getScrollX();
			int y = (int) e.getY();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (x >= child.getLeft() && x < child.getRight()
						&& y >= child.getTop() && y < child.getBottom()) {
					// Child index i is the adapter position, since rebuildChildren adds one child
					// per item in order.
					performItemClick(child, i, mAdapter.getItemId(i));
					return true;
				}
			}
			return false;
		}
	};
}
