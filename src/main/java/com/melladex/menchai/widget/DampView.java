package com.melladex.menchai.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * A ScrollView with a damped pull at the top: pulling down while scrolled to the top makes the
 * image given to setImageView taller (by half the pull, at most its own height again), and letting
 * go springs it back.
 */
public class DampView extends ScrollView {

	private static final float DAMP = 0.5f;
	private static final long BACK_DURATION = 300;

	private ImageView imageView;
	private int imageHeight;
	private int originalParamHeight;
	private float startY;
	private float lastY;
	private boolean pulling = false;
	private ValueAnimator backAnimator;

	public DampView(Context context) {
		super(context);
	}

	public DampView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DampView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置下拉放大的图片
	 */
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A drag that starts on a child reaches onTouchEvent without its ACTION_DOWN.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (imageView == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY();
			if (!pulling) {
				// The pull starts at the last point, when the finger moves down at the top.
				if (getScrollY() == 0 && y > lastY) {
					if (backAnimator != null && backAnimator.isRunning()) {
						// Still springing back: the resting size recorded before stays valid.
						backAnimator.cancel();
					} else {
						imageHeight = imageView.getHeight();
						originalParamHeight = imageView.getLayoutParams().height;
					}
					pulling = true;
					startY = lastY;
				} else {
					lastY = y;
					break;
				}
			}
			lastY = y;
			float dy = y - startY;
			if (dy <= 0) {
				// Pushed back above the start: the image is at rest and the view scrolls again.
				pulling = false;
				setImageHeight(originalParamHeight);
				break;
			}
			setImageHeight(imageHeight + (int) Math.min(dy * DAMP, imageHeight));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				pulling = false;
				springBack();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void setImageHeight(int height) {
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.height = height;
		imageView.setLayoutParams(params);
	}

	private void springBack() {
		int from = imageView.getLayoutParams().height;
		backAnimator = ValueAnimator.ofInt(from, imageHeight);
		backAnimator.setDuration(BACK_DURATION);
		backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				if (value == imageHeight) {
					// Back at rest the layout's own height (e.g. wrap_content) applies again.
					setImageHeight(originalParamHeight);
				} else {
					setImageHeight(value);
				}
			}
		});
		backAnimator.start();
	}
}
