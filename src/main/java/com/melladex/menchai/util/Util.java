package com.melladex.menchai.util;

/**
 * 号码工具类
 */
public class Util {

	/**
	 * 联通号段 (China Unicom mobile prefixes, including its virtual operator 170x numbers)
	 */
	private static final String[] UNICOM_PREFIXES = { "130", "131", "132", "145", "146", "155", "156", "166", "167",
			"171", "175", "176", "185", "186", "196", "1704", "1707", "1708", "1709" };

	/**
	 * 是否是联通手机号码
	 * 
	 * @param phone
	 *            11位手机号码
	 * @return true when the number starts with a China Unicom prefix
	 */
	public static boolean isUnicom(String phone) {
		for (String prefix : UNICOM_PREFIXES) {
			if (phone.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}
}
