package com.melladex.menchai.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Device position from Android's LocationManager, and the distance between two positions.
 */
public class LocationUtil {

	/** Earth radius in metres (WGS-84 equatorial) used by distanceOfTwoPoints. */
	private static final double EARTH_RADIUS = 6378137;

	/**
	 * The newest last known position of the enabled providers of lm (the context's
	 * LocationManager when lm is null), or null when no position is known yet. listener is the
	 * one BaseActivity.startBaiduLocation registered for later positions.
	 */
	public static LocationInfo getLocationInfo(LocationListener listener, Context context,
			LocationManager lm) {
		if (lm == null) {
			lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}
		Location best = null;
		for (String provider : lm.getProviders(true)) {
			Location location = lm.getLastKnownLocation(provider);
			if (location != null && (best == null || location.getTime() > best.getTime())) {
				best = location;
			}
		}
		if (best == null) {
			return null;
		}
		return toLocationInfo(context, best);
	}

	/** location as a LocationInfo; city and district come from the Geocoder when it knows them. */
	public static LocationInfo toLocationInfo(Context context, Location location) {
		LocationInfo info = new LocationInfo();
		info.setLatitude(String.valueOf(location.getLatitude()));
		info.setLongitude(String.valueOf(location.getLongitude()));
		if (Geocoder.isPresent()) {
			try {
				List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(
						location.getLatitude(), location.getLongitude(), 1);
				if (addresses != null && addresses.size() > 0) {
					Address address = addresses.get(0);
					info.setCity(address.getLocality());
					info.setDistrict(address.getSubLocality());
				}
			} catch (IOException e) {
				LogUtil.showPrint("Geocoder:" + e);
			}
		}
		return info;
	}

	/**
	 * Distance in metres between two points given in degrees (haversine formula); one degree of
	 * latitude is about 111 km.
	 */
	public static double distanceOfTwoPoints(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}
}
