package com.melladex.menchai.util;

/**
 * Reflection helpers.
 */
public class ReflectUtil {

	/** Whether cls itself declares a field named fieldName (of any visibility). */
	public static boolean hasDeclaredField(Class<?> cls, String fieldName) {
		try {
			cls.getDeclaredField(fieldName);
			return true;
		} catch (NoSuchFieldException e) {
			return false;
		}
	}
}
