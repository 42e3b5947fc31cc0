/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.media.QQShareContent (not served by any registry).
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {

	public QQShareContent() {
	}
}
