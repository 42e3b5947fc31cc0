/*
 * Replacement for AndroidSwipeLayout (com.daimajia.swipe; not served by any registry as a jar): BaseSwipeAdapter, a BaseAdapter whose rows hold a SwipeLayout. getView asks the
 * subclass for a row with generateView and fills it with fillValues. A row is built anew for
 * each position (no convertView reuse), because the subclasses bind the row position into the
 * listeners they set in generateView.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class BaseSwipeAdapter extends BaseAdapter {

	private final Set<SwipeLayout> shownLayouts = Collections.newSetFromMap(new WeakHashMap<SwipeLayout, Boolean>());

	/** The id of the SwipeLayout inside the row of position. */
	public abstract int getSwipeLayoutResourceId(int position);

	/** Builds the row view of position (listeners included). */
	public abstract View generateView(int position, ViewGroup parent);

	/** Shows the data of position in the row view. */
	public abstract void fillValues(int position, View convertView);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = generateView(position, parent);
		View swipe = v.findViewById(getSwipeLayoutResourceId(position));
		if (swipe instanceof SwipeLayout) {
			shownLayouts.add((SwipeLayout) swipe);
		}
		fillValues(position, v);
		return v;
	}

	public void closeAllItems() {
		for (SwipeLayout s : shownLayouts) {
			s.close();
		}
	}
}
