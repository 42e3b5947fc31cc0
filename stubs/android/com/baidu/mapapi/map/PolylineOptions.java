/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.PolylineOptions (not served by any registry).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {

	private List<LatLng> points = new ArrayList<LatLng>();
	private int width = 5;
	private int color = 0xFF000000;
	private int zIndex;

	/**
	 * Takes any number of points, whereas the Baidu SDK rejects a null list or fewer than two
	 * points.
	 */
	public PolylineOptions points(List<LatLng> points) {
		this.points = new ArrayList<LatLng>(points);
		return this;
	}

	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	@Override
	Overlay createOverlay() {
		Polyline p = new Polyline();
		p.points = points;
		p.width = width;
		p.color = color;
		p.zIndex = zIndex;
		return p;
	}
}
