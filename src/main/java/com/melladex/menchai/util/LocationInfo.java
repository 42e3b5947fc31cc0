package com.melladex.menchai.util;

/**
 * A device position as the screens read it: latitude and longitude as decimal strings, and the
 * city and district found for them (null when unknown).
 */
public class LocationInfo {

	private String latitude;
	private String longitude;
	private String city;
	private String district;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}
}
