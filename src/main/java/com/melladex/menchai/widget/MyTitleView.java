package com.melladex.menchai.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the screens: a back button on the left, the title in the middle and a button on the
 * right that shows either an image (setRightBackGround) or a text (setRightText). Red with white
 * text unless a screen sets another background.
 */
public class MyTitleView extends RelativeLayout {

	private Context mContext;

	private ImageView iv_left;
	private TextView tv_title;
	private LinearLayout ll_right;
	private TextView tv_right;
	/**
	 * Public so that screens can anchor popups (showPop) under the right button.
	 */
	public ImageView iv_right;

	private LeftBtnListener leftBtnListener;
	private RightBtnListener rightBtnListener;

	public MyTitleView(Context context) {
		this(context, null);
	}

	public MyTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, Color.parseColor("#df0428"), Color.WHITE);
	}

	/** A title bar in other default colours (MyTitleWriteView). */
	protected MyTitleView(Context context, AttributeSet attrs, int background, int textColor) {
		super(context, attrs);
		this.mContext = context;
		init(background, textColor);
	}

	private void init(int background, int textColor) {
		setMinimumHeight(dip2px(48));
		// The layout's own background, when it gives one, wins over the default.
		if (getBackground() == null) {
			setBackgroundColor(background);
		}

		iv_left = new ImageView(mContext);
		iv_left.setMinimumWidth(dip2px(30));
		iv_left.setMinimumHeight(dip2px(30));
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftParams.leftMargin = dip2px(10);
		addView(iv_left, leftParams);

		tv_title = new TextView(mContext);
		tv_title.setTextColor(textColor);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv_title.setSingleLine(true);
		tv_title.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(tv_title, titleParams);

		ll_right = new LinearLayout(mContext);
		ll_right.setOrientation(LinearLayout.HORIZONTAL);
		ll_right.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightParams.rightMargin = dip2px(10);
		addView(ll_right, rightParams);

		tv_right = new TextView(mContext);
		tv_right.setTextColor(textColor);
		tv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv_right.setVisibility(View.GONE);
		ll_right.addView(tv_right);

		iv_right = new ImageView(mContext);
		iv_right.setMinimumWidth(dip2px(30));
		iv_right.setMinimumHeight(dip2px(30));
		ll_right.addView(iv_right);

		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (leftBtnListener != null) {
					leftBtnListener.onLeftBtnClick();
				}
			}
		});
		View.OnClickListener rightClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rightBtnListener != null) {
					rightBtnListener.onRightBtnClick();
				}
			}
		};
		iv_right.setOnClickListener(rightClick);
		tv_right.setOnClickListener(rightClick);
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setTitleTextColor(int color) {
		tv_title.setTextColor(color);
	}

	/**
	 * The size is in sp.
	 */
	public void setTitleTextSize(float size) {
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	/**
	 * Background of the whole bar.
	 */
	public void setTopTitleGround(int resId) {
		setBackgroundResource(resId);
	}

	public void setLeftBackGround(int resId) {
		iv_left.setBackgroundResource(resId);
	}

	/**
	 * Shows the image button on the right and hides the right text.
	 */
	public void setRightBackGround(int resId) {
		iv_right.setBackgroundResource(resId);
		iv_right.setVisibility(View.VISIBLE);
		tv_right.setVisibility(View.GONE);
	}

	/**
	 * Shows the text button on the right in place of the image.
	 */
	public void setRightText(String text) {
		tv_right.setText(text);
		tv_right.setVisibility(View.VISIBLE);
		iv_right.setVisibility(View.GONE);
	}

	public void setRightTextColor(int color) {
		tv_right.setTextColor(color);
	}

	public void setLeftButtonVisibility(int visibility) {
		iv_left.setVisibility(visibility);
	}

	public void setRightButtonVisibility(int visibility) {
		ll_right.setVisibility(visibility);
	}

	public void setLeftBtnListener(LeftBtnListener listener) {
		this.leftBtnListener = listener;
	}

	public void setRightBtnListener(RightBtnListener listener) {
		this.rightBtnListener = listener;
	}

	private int dip2px(float dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 左边按钮点击
	 */
	public interface LeftBtnListener {
		void onLeftBtnClick();
	}

	/**
	 * 右边按钮点击
	 */
	public interface RightBtnListener {
		void onRightBtnClick();
	}
}
