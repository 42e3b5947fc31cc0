/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.TextOptions (not served by any registry).
 */
package com.baidu.mapapi.map;

import android.graphics.Typeface;

import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {

	private String text;
	private LatLng position;
	private int fontSize = 12;
	private int fontColor = 0xFF000000;
	private Typeface typeface;
	private int zIndex;

	public TextOptions text(String text) {
		this.text = text;
		return this;
	}

	public TextOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public TextOptions fontSize(int fontSize) {
		this.fontSize = fontSize;
		return this;
	}

	public TextOptions fontColor(int fontColor) {
		this.fontColor = fontColor;
		return this;
	}

	public TextOptions typeface(Typeface typeface) {
		this.typeface = typeface;
		return this;
	}

	public TextOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	/**
	 * Builds a Text even without text or a position, whereas the Baidu SDK throws when either one
	 * is missing.
	 */
	@Override
	Overlay createOverlay() {
		Text t = new Text();
		t.text = text;
		t.position = position;
		t.fontSize = fontSize;
		t.fontColor = fontColor;
		t.typeface = typeface;
		t.zIndex = zIndex;
		return t;
	}
}
