package com.melladex.menchai.util;

public class LogUtil {


	/**
	 * 
	 * 检测日志（当前不输出）
	 * 
	 * @param logTag
	 *            (日志所在的模块)
	 * @param content
	 *            (日志内容)
	 */
	public static void showLog(String logTag, String content) {
	}


	/**
	 * 
	 * 检测日志（当前不输出）
	 * 
	 * @param logTag
	 *            (日志所在的模块)
	 * @param content
	 *            (日志内容)
	 */
	public static void showLog(Class<?> logTag, String content) {
	}

	/**
	 * Unlike the silent showLog overloads, this always writes to standard output.
	 */
	public static void showPrint(String print) {
		System.out.println(print);
	}
}
