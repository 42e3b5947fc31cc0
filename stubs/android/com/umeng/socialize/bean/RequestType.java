/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.bean.RequestType (not served by any registry).
 */
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL, ANALYTICS, API
}
