package com.melladex.menchai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that sits inside a ScrollView and shows all its rows instead of scrolling by itself.
 * setMaxHeight caps the height; with no cap (0) the list is as tall as its rows. A height the
 * layout fixes (match_parent, a weight, dp) is kept as in a plain ListView.
 */
public class InnerListView extends ListView {

	private int maxHeight;

	public InnerListView(Context context) {
		super(context);
	}

	public InnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InnerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A height fixed by the layout is kept, and the list scrolls in it. Otherwise AT_MOST makes
		// the ListView measure every row and take their sum, up to the bound.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					maxHeight > 0 ? maxHeight : Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
