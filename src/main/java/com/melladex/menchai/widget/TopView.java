/*
 * Provides a tab-style header item: it inflates a layout that holds a title TextView and a bottom
 * strip, and setChecked recolors both for the selected or normal state. init(int, int, int, int)
 * stores custom color resource ids, and any id left at 0 falls back to red when checked and to
 * black text on the bg color when normal. Call it before setChecked so that the custom colors
 * apply.
 */
package com.melladex.menchai.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;

public class TopView extends LinearLayout {
	private Context mContext;

	/**
	 * Both constructors inflate the child views at once, so tv_name and tv_bottom are ready after
	 * construction.
	 */
	public TopView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;

		context.getTheme();

		init();

	}

	/**
	 * Stores resource ids only; nothing is redrawn until the next setChecked call.
	 */
	public void init(int checkedTextColorResource, int normalTextColorResource,
			int checkedColorResource, int normalColorResource) {
		this.checkedTextColorResource = checkedTextColorResource;
		this.normalTextColorResource = normalTextColorResource;
		this.checkedColorResource = checkedColorResource;
		this.normalColorResource = normalColorResource;
	}

	/**
	 * Null is ignored, and the previous text stays.
	 */
	public void setText(String text) {
		if (text != null)
			tv_name.setText(text);
	}

	/**
	 * Values of 0 or below are ignored; TextView.setTextSize reads the size as scaled pixels.
	 */
	public void setTextSize(int size) {
		if (size > 0)
			tv_name.setTextSize(size);
	}

	private int checkedColorResource;
	private int checkedTextColorResource;
	private int normalTextColorResource;
	private int normalColorResource;

	private TextView tv_name, tv_bottom;

	public TextView getTv_name() {
		return tv_name;
	}

	/**
	 * Only swaps the reference: later setText and setChecked calls act on the given view, which is
	 * not added to this layout.
	 */
	public void setTv_name(TextView tv_name) {
		this.tv_name = tv_name;
	}

	/**
	 * Inflated with no parent, so the layout's root params are dropped and replaced here by full
	 * width and wrapped height.
	 */
	public void init() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.top_view_selector, null);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_bottom = (TextView) view.findViewById(R.id.tv_bottom);
		addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

	}

	/**
	 * A color id of 0 means unset and picks the built-in default for that part.
	 */
	public void setChecked(boolean isCheck) {

		if (isCheck) {

			if (checkedTextColorResource != 0) {
				ColorStateList c_red = getResources().getColorStateList(
						checkedTextColorResource);
				tv_name.setTextColor(c_red);
			} else {
				ColorStateList c_red = getResources().getColorStateList(
						R.color.red);
				tv_name.setTextColor(c_red);
			}

			if (checkedColorResource != 0) {
				tv_bottom.setBackgroundResource(checkedColorResource);
			} else {
				tv_bottom.setBackgroundResource(R.color.red);
			}

		} else {

			if (normalTextColorResource != 0) {
				ColorStateList c_balck = getResources().getColorStateList(
						normalTextColorResource);
				tv_name.setTextColor(c_balck);
			} else {
				ColorStateList c_red = getResources().getColorStateList(
						R.color.black);
				tv_name.setTextColor(c_red);
			}

			if (normalColorResource != 0) {
				tv_bottom.setBackgroundResource(normalColorResource);
			} else {
				tv_bottom.setBackgroundResource(R.color.bg);
			}

		}

	}

	public TextView getTv_bottom() {
		return tv_bottom;
	}

	public void setTv_bottom(TextView tv_bottom) {
		this.tv_bottom = tv_bottom;
	}

}
