/*
 * Describes one parcel point: its name, address, phone, image and coordinates as lat and lng. All
 * are Strings behind plain accessors.
 */
package com.melladex.menchai.bean;

//快递点
public class ExpressBean extends BaseBean {

	private static final long serialVersionUID = 196259L;
	private String address;
	private String image;
	/**
	 * The coordinates are text, so both must be parsed before the point can be placed on a map.
	 * Each is null until its setter runs.
	 */
	private String lat;
	private String lng;
	private String name;
	private String phone;

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
