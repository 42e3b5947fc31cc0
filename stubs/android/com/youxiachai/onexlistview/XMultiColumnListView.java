/*
 * Replacement for onexlistview's com.youxiachai.onexlistview.XMultiColumnListView (not served by
 * any registry): a MultiColumnListView the user pulls down at its top to refresh (the
 * IXListViewRefreshListener is called) and scrolls or pulls up at its end to load the next page
 * (the IXListViewLoadMore is called, or else the OnLoadMoreListener). Each fires once until
 * stopRefresh/stopLoadMore; disablePullLoad turns loading more off until setPullLoadEnable.
 */
package com.youxiachai.onexlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huewu.pla.lib.MultiColumnListView;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;

public class XMultiColumnListView extends MultiColumnListView {

	/** How far (dp) a pull must go to count. */
	private static final int PULL_DISTANCE_DP = 60;

	private IXListViewRefreshListener refreshListener;
	private IXListViewLoadMore loadMoreListener;
	private boolean pullLoadDisabled = false;
	private boolean refreshing = false;
	private String refreshTime;

	private float downY;
	private boolean downAtTop, downAtBottom;

	public XMultiColumnListView(Context context) {
		super(context);
	}

	public XMultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XMultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPullRefreshEnable(IXListViewRefreshListener listener) {
		refreshListener = listener;
	}

	public void disablePullRefreash() {
		refreshListener = null;
	}

	public void setPullLoadEnable(IXListViewLoadMore listener) {
		loadMoreListener = listener;
		pullLoadDisabled = false;
	}

	public void disablePullLoad() {
		pullLoadDisabled = true;
	}

	public void stopRefresh(String time) {
		refreshing = false;
		refreshTime = time;
	}

	public void stopRefresh() {
		refreshing = false;
	}

	public void stopLoadMore() {
		onLoadMoreComplete();
	}

	public String getRefreshTime() {
		return refreshTime;
	}

	@Override
	protected boolean dispatchLoadMore() {
		if (pullLoadDisabled) {
			return false;
		}
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
			return true;
		}
		return super.dispatchLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downAtTop = isAtTop();
			downAtBottom = isAtBottom();
			break;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - downY;
			float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
			if (dy > distance && downAtTop && isAtTop() && refreshListener != null && !refreshing) {
				refreshing = true;
				refreshListener.onRefresh();
			} else if (-dy > distance && downAtBottom && isAtBottom()) {
				requestLoadMore();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
