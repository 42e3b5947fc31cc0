package com.melladex.menchai.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The white variant of MyTitleView: white with dark text unless a screen sets other colours.
 */
public class MyTitleWriteView extends MyTitleView {

	public MyTitleWriteView(Context context) {
		this(context, null);
	}

	public MyTitleWriteView(Context context, AttributeSet attrs) {
		super(context, attrs, Color.WHITE, Color.parseColor("#333333"));
	}

	/**
	 * 左边按钮点击
	 */
	public interface LeftBtnListener extends MyTitleView.LeftBtnListener {
	}

	/**
	 * 右边按钮点击
	 */
	public interface RightBtnListener extends MyTitleView.RightBtnListener {
	}
}
