/*
 * Holds one sms_code string, read and written through getSmscode and setSmscode.
 */
package com.melladex.menchai.bean;

public class SmsCodeBean extends BaseBean {

	private static final long serialVersionUID = 9658121l;
	private String sms_code;

	public String getSmscode() {
		return sms_code;
	}

	public void setSmscode(String smscode) {
		this.sms_code = smscode;
	}

}
