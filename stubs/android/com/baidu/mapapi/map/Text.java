/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Text (not served by any registry): a text label at a position.
 */
package com.baidu.mapapi.map;

import android.graphics.Typeface;

import com.baidu.mapapi.model.LatLng;

public final class Text extends Overlay {

	String text;
	LatLng position;
	int fontSize;
	int fontColor;
	Typeface typeface;

	Text() {
	}

	public String getText() {
		return text;
	}

	public LatLng getPosition() {
		return position;
	}

	public int getFontSize() {
		return fontSize;
	}

	public int getFontColor() {
		return fontColor;
	}

	public Typeface getTypeface() {
		return typeface;
	}
}
