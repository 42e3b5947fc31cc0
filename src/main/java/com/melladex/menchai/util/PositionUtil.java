/*
 * Converts in two steps. First, the WGS-84 point gets the GCJ-02 offsets from transformLat and
 * transformLon, scaled from metres to degrees on the ellipsoid. Then the GCJ-02 point is slightly
 * rotated and scaled in polar form and shifted to give BD-09.
 */
package com.melladex.menchai.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Coordinate conversion from GPS (WGS-84) to the Baidu map's BD-09, through China's GCJ-02.
 */
public class PositionUtil {

	private static final double PI = 3.14159265358979324;
	/**
	 * Scales the angles fed to the small BD-09 sine and cosine terms.
	 */
	private static final double X_PI = PI * 3000.0 / 180.0;
	/** Semi-major axis and eccentricity squared of the Krasovsky 1940 ellipsoid. */
	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;

	/**
	 * lat/lon in WGS-84 as BD-09, in a map with "lat" and "lot" (longitude); null outside China,
	 * where the offset does not apply.
	 */
	public static Map<String, Double> wgs84_to_bd09(double lat, double lon) {
		// Callers must check for null. The test is a rough latitude/longitude box, not a border.
		if (outOfChina(lat, lon)) {
			return null;
		}
		// Both series are evaluated on the offsets from 105°E, 35°N, and both give metres.
		double dLat = transformLat(lon - 105.0, lat - 35.0);
		double dLon = transformLon(lon - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * PI;
		double magic = Math.sin(radLat);
		magic = 1 - EE * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		// Divides by the arc length of one degree. For latitude this runs along the meridian, with
		// radius A(1-EE)/magic^1.5. For longitude it runs along the parallel, with A/sqrt(magic)
		// times the cosine of the latitude.
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
		dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
		double gcjLat = lat + dLat;
		double gcjLon = lon + dLon;

		// The polar radius z and angle theta of the GCJ-02 point are each nudged by a small term
		// before converting back.
		double z = Math.sqrt(gcjLon * gcjLon + gcjLat * gcjLat) + 0.00002 * Math.sin(gcjLat * X_PI);
		double theta = Math.atan2(gcjLat, gcjLon) + 0.000003 * Math.cos(gcjLon * X_PI);
		Map<String, Double> map = new HashMap<String, Double>();
		map.put("lat", z * Math.sin(theta) + 0.006);
		map.put("lot", z * Math.cos(theta) + 0.0065);
		return map;
	}

	private static boolean outOfChina(double lat, double lon) {
		return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
				+ 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
		return ret;
	}
}
