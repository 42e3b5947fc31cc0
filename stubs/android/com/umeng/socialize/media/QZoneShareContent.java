/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.media.QZoneShareContent (not served by any registry).
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {

	public QZoneShareContent() {
	}
}
