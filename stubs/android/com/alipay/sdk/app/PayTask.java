/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served by any registry). This is
 * billing: pay answers "not paid" (resultStatus 6001, the user left the payment) unless a test's
 * own call setPaidForTest(true) says otherwise (then 9000, paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paid = false;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Only tests call this. */
	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	/** Answers in the SDK's result format: resultStatus={...};memo={...};result={...}. */
	public String pay(String orderInfo, boolean showLoading) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
