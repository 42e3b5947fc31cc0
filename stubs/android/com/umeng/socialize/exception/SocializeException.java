/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.exception.SocializeException (not served by any registry).
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private int errorCode = 5000;

	public SocializeException(String msg) {
		super(msg);
	}

	public SocializeException(int errorCode, String msg) {
		super(msg);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
