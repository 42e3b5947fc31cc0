/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.media.SmsShareContent (not served by any registry).
 */
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {

	public SmsShareContent() {
	}
}
