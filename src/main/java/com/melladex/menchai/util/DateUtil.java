package com.melladex.menchai.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as text.
 */
public class DateUtil {

	public static final String YYYY_MM_DD = "yyyy-MM-dd";
	public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";

	/** date in pattern, e.g. YYYY_MM_DD gives "2015-06-01". */
	public static String parseDate2Str(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
