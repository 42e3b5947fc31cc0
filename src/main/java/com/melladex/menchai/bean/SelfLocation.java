/*
 * One named place, with its latitude and longitude kept as text.
 */
package com.melladex.menchai.bean;

//自提/自己去退换货的地点
public class SelfLocation extends BaseBean {

	private static final long serialVersionUID = 323021L;
	/**
	 * Parse before use: Double.parseDouble throws on null or non-numeric text, and the same holds
	 * for lon.
	 */
	private String lat;
	private String lon;
	private String name;

	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
