/*
 * Replacement for PinterestLikeAdapterView's com.huewu.pla.lib.internal.PLA_AdapterView (not
 * served by any registry): here a GridView, so the rows of its adapter are shown in columns, with
 * PLA's own item-click listener type.
 */
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;

public abstract class PLA_AdapterView<T extends Adapter> extends GridView {

	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}

	private OnItemClickListener plaItemClickListener;

	public PLA_AdapterView(Context context) {
		super(context);
	}

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PLA_AdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		plaItemClickListener = listener;
		if (listener == null) {
			super.setOnItemClickListener(null);
			return;
		}
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (plaItemClickListener != null) {
					plaItemClickListener.onItemClick(PLA_AdapterView.this, view, position, id);
				}
			}
		});
	}
}
