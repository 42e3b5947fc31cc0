/*
 * Replacement for AndroidSwipeLayout (com.daimajia.swipe; not served by any registry as a jar): a small working SwipeLayout. The first child is the bottom view (the menu),
 * the last child the surface; dragging the surface to the left uncovers the bottom view, and
 * open()/close() do the same without a drag. Swipe listeners hear the opening and closing, a
 * double tap goes to the DoubleClickListener. Only the members the app calls, plus their kin.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

	public enum Status {
		Middle, Open, Close
	}

	public interface SwipeListener {
		void onStartOpen(SwipeLayout layout);

		void onOpen(SwipeLayout layout);

		void onStartClose(SwipeLayout layout);

		void onClose(SwipeLayout layout);

		void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

		void onHandRelease(SwipeLayout layout, float xvel, float yvel);
	}

	public interface DoubleClickListener {
		void onDoubleClick(SwipeLayout layout, boolean surface);
	}

	private final List<SwipeListener> swipeListeners = new ArrayList<SwipeListener>();
	private DoubleClickListener doubleClickListener;
	private boolean swipeEnabled = true;
	private final int touchSlop;
	private final GestureDetector gestureDetector;

	private float downX, downY;
	private float startTranslation;
	private boolean dragging;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (doubleClickListener != null) {
					View surface = getSurfaceView();
					boolean onSurface = surface != null && e.getX() >= surface.getLeft() + surface.getTranslationX()
							&& e.getX() < surface.getRight() + surface.getTranslationX();
					doubleClickListener.onDoubleClick(SwipeLayout.this, onSurface);
				}
				return true;
			}
		});
	}

	public void addSwipeListener(SwipeListener l) {
		swipeListeners.add(l);
	}

	public void removeSwipeListener(SwipeListener l) {
		swipeListeners.remove(l);
	}

	public void setOnDoubleClickListener(DoubleClickListener doubleClickListener) {
		this.doubleClickListener = doubleClickListener;
	}

	public void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}

	public boolean isSwipeEnabled() {
		return swipeEnabled;
	}

	public View getSurfaceView() {
		return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
	}

	public View getBottomView() {
		return getChildCount() < 2 ? null : getChildAt(0);
	}

	private int openDistance() {
		View bottom = getBottomView();
		return bottom == null ? 0 : bottom.getWidth();
	}

	public Status getOpenStatus() {
		View surface = getSurfaceView();
		if (surface == null || surface.getTranslationX() == 0) {
			return Status.Close;
		}
		return -surface.getTranslationX() >= openDistance() ? Status.Open : Status.Middle;
	}

	/**
	 * Moves the surface at once with no animation, unlike the library, whose open() slides it
	 * smoothly by default.
	 */
	public void open() {
		View surface = getSurfaceView();
		if (surface == null || getOpenStatus() == Status.Open) {
			return;
		}
		for (SwipeListener l : swipeListeners) {
			l.onStartOpen(this);
		}
		moveSurface(-openDistance());
		for (SwipeListener l : swipeListeners) {
			l.onOpen(this);
		}
	}

	/**
	 * Like open(), this jumps straight back, whereas the library's close() slides the surface by
	 * default.
	 */
	public void close() {
		View surface = getSurfaceView();
		if (surface == null || getOpenStatus() == Status.Close) {
			return;
		}
		for (SwipeListener l : swipeListeners) {
			l.onStartClose(this);
		}
		moveSurface(0);
		for (SwipeListener l : swipeListeners) {
			l.onClose(this);
		}
	}

	public void toggle() {
		if (getOpenStatus() == Status.Open) {
			close();
		} else {
			open();
		}
	}

	private void moveSurface(float translation) {
		View surface = getSurfaceView();
		surface.setTranslationX(translation);
		for (SwipeListener l : swipeListeners) {
			l.onUpdate(this, surface.getLeft() + (int) translation, surface.getTop());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		if (!swipeEnabled || getBottomView() == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			startTranslation = getSurfaceView().getTranslationX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
				dragging = true;
				ViewParent parent = getParent();
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		if (!swipeEnabled || getBottomView() == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			startTranslation = getSurfaceView().getTranslationX();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!dragging && Math.abs(dx) > touchSlop) {
				dragging = true;
				ViewParent parent = getParent();
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true);
				}
			}
			if (dragging) {
				// Only a drag to the left is followed here, whereas the library can also drag
				// toward the other edges chosen with setDragEdge.
				float t = Math.max(-openDistance(), Math.min(0, startTranslation + dx));
				moveSurface(t);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				for (SwipeListener l : swipeListeners) {
					// The velocities are always zero here, whereas the library passes the real
					// release speeds of the drag.
					l.onHandRelease(this, 0, 0);
				}
				float t = getSurfaceView().getTranslationX();
				if (-t > openDistance() / 2f) {
					moveSurface(0);
					open();
				} else {
					moveSurface(-openDistance());
					close();
				}
			}
			return true;
		default:
			return true;
		}
	}
}
