package com.melladex.menchai.util;

import android.content.Context;

/**
 * Conversions between dp and px at the screen's density.
 */
public class UIUtil {

	/** dp to px, rounded: 10dp at density 1.5 gives 15px. */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/** px to dp, rounded: 15px at density 1.5 gives 10dp. */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
