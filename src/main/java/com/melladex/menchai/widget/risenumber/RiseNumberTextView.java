/*
 * Counts the shown text up or down to a target number with a ValueAnimator. start runs only when
 * no count is in progress. runInt reads the starting value from the current text and sets each
 * animated integer as the text; at the end it writes the exact target, clears the running state
 * and calls the EndListener.
 */
package com.melladex.menchai.widget.risenumber;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose number counts up: withNumber sets the target, setDuration the time, start rolls
 * the text from the number it shows (0 when it shows none) to the target, and the EndListener
 * hears when it gets there.
 */
public class RiseNumberTextView extends TextView {

	private static final int STOPPED = 0;
	private static final int RUNNING = 1;

	/**
	 * Guards start, so a second call during a count is ignored; it returns to STOPPED only in
	 * onAnimationEnd.
	 */
	private int mPlayingState = STOPPED;
	private int number;
	private long duration = 1500;
	private EndListener mEndListener = null;

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isRunning() {
		return (mPlayingState == RUNNING);
	}

	public RiseNumberTextView withNumber(int number) {
		this.number = number;
		return this;
	}

	public RiseNumberTextView setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public void setOnEnd(EndListener callback) {
		mEndListener = callback;
	}

	public void start() {
		if (!isRunning()) {
			mPlayingState = RUNNING;
			runInt();
		}
	}

	private void runInt() {
		int from = 0;
		try {
			// The text is parsed as a float and truncated, so "12.7" starts at 12; text that is
			// not a number starts at 0.
			from = (int) Float.parseFloat(getText().toString());
		} catch (NumberFormatException e) {
			from = 0;
		}
		ValueAnimator valueAnimator = ValueAnimator.ofInt(from, number);
		valueAnimator.setDuration(duration);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				setText(valueAnimator.getAnimatedValue().toString());
			}
		});
		valueAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				setText(String.valueOf(number));
				// The state is cleared before the callback, so the listener may call start again.
				mPlayingState = STOPPED;
				if (mEndListener != null) {
					mEndListener.onEndFinish();
				}
			}
		});
		valueAnimator.start();
	}

	/**
	 * 数字滚动结束的回调
	 */
	public interface EndListener {
		public void onEndFinish();
	}
}
