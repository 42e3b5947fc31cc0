/*
 * Validates phone-number and text input; checkPhone also shows a Toast naming the first problem
 * found.
 */
package com.melladex.menchai.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 字符串工具类
 * 
 */
public class StringUtil {


	/**
	 * 是否是手机号码
	 * 
	 * @param phones
	 * @return
	 */
	public static boolean isPhoneNum(String phones){
		boolean result = false;
		
		if (!TextUtils.isEmpty(phones)) {
			
			// Full-width commas become ASCII commas, so "13800000000，13900000000" splits into two
			// 11-character entries. Only length is checked, empty segments are skipped, and input
			// made only of commas passes.
			String[] phoneAarry = phones.replaceAll("，", ",").split(",");

			for (String phone : phoneAarry) {
				
				if (!TextUtils.isEmpty(phone)) {
					if (phone.length() != 11) {
						return result;
					}
				}
			}

			result = true;

		}
		
		return result;
	}
	
	
	
	
	
	/**
	 * 验证手机格式 支持多个联系人
	 * 
	 * @param phones
	 *            多个联系人 以”，“或者”,“隔开
	 * @return 验证正确， 两个都满足时不用弹出多个提示，只需第一个提示也可以
	 */
	public static boolean checkPhone(Context context, String phones) {
		boolean result = false;

		if (!TextUtils.isEmpty(phones)) {
			String[] phoneAarry = phones.replaceAll("，", ",").split(",");

			for (String phone : phoneAarry) {
				if (!TextUtils.isEmpty(phone)) {
					if (phone.length() != 11) {
						Toast.makeText(context, "手机号" + phone + "长度不正确", Toast.LENGTH_LONG).show();
						return result;
					}
					// Runs only after the length check passes, so each call shows at most one
					// Toast and stops at the first failing entry.
					if (!Util.isUnicom(phone)) {
						Toast.makeText(context, "手机号" + phone + "非联通", Toast.LENGTH_LONG).show();
						return result;
					}
				}
			}

			result = true;

		} else {
			Toast.makeText(context, "请输入手机号", Toast.LENGTH_LONG).show();
		}

		return result;
	}

	/**
	 * 判断手机号码是否合理
	 * 
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobile(String mobiles) {

		// The whole string must be 8 to 21 digits; signs, spaces or separators fail.
		if (mobiles == null || !mobiles.matches("\\d{8,21}")) {
			return false;
		}
		return true;
	}

	/**
	 * 字符串是否为空
	 */
	public static boolean isNullOrEmpty(String value) {
		// Whitespace-only text and the literal "null" in any letter case also count as empty.
		if (value == null || value.trim().length() == 0 || value.toLowerCase().equals("null")) {
			return true;
		}
		return false;
	}

}
