/*
 * Replacement for PinterestLikeAdapterView's com.huewu.pla.lib.MultiColumnListView (not served by
 * any registry): the adapter's rows in columns (two unless android:numColumns says otherwise).
 * When the user scrolls to the last row, the OnLoadMoreListener is called, once until
 * onLoadMoreComplete().
 */
package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.huewu.pla.lib.internal.PLA_AdapterView;

public class MultiColumnListView extends PLA_AdapterView<ListAdapter> {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener loadMoreListener;
	private OnScrollListener userScrollListener;
	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	protected boolean loadingMore = false;

	public MultiColumnListView(Context context) {
		super(context);
		init(null);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "numColumns") == null) {
			setNumColumns(2);
		}
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				scrollState = state;
				if (userScrollListener != null) {
					userScrollListener.onScrollStateChanged(view, state);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Only a scroll the user makes asks for more, not the first layout of a short list.
				if (scrollState != SCROLL_STATE_IDLE && totalItemCount > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount) {
					requestLoadMore();
				}
				if (userScrollListener != null) {
					userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		userScrollListener = l;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
	}

	/** Asks for the next page unless a request is still open. */
	protected void requestLoadMore() {
		if (!loadingMore && dispatchLoadMore()) {
			loadingMore = true;
		}
	}

	/** Calls the load-more listener; false when there is none. */
	protected boolean dispatchLoadMore() {
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
			return true;
		}
		return false;
	}

	/** True when the first row is shown from its top. */
	protected boolean isAtTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	/** True when the last row is shown to its bottom. */
	protected boolean isAtBottom() {
		int count = getAdapter() == null ? 0 : getAdapter().getCount();
		if (count == 0) {
			return false;
		}
		return getLastVisiblePosition() == count - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
	}
}
