package com.melladex.menchai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots under a pager: setCount gives the number of dots, setSeletion the one drawn in the
 * selected colour.
 */
public class FlowIndicator extends View {

	private int count;
	private int seleted = 0;
	private float radius;
	private float space;
	private int normalColor = Color.parseColor("#cccccc");
	private int seletedColor = Color.parseColor("#df0428");
	private Paint paint;

	public FlowIndicator(Context context) {
		super(context);
		init();
	}

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		radius = 4 * density;
		space = 8 * density;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
	}

	public void setCount(int count) {
		this.count = count;
		requestLayout();
		invalidate();
	}

	/**
	 * Out-of-range indexes are drawn as no selected dot.
	 */
	public void setSeletion(int index) {
		this.seleted = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
				+ (count > 0 ? (count - 1) * space : 0) + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The dots are centred in the view whatever size the layout gives it.
		float total = count * 2 * radius + (count > 0 ? (count - 1) * space : 0);
		float left = (getWidth() - total) / 2 + radius;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == seleted ? seletedColor : normalColor);
			canvas.drawCircle(left + i * (2 * radius + space), cy, radius, paint);
		}
	}
}
