/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.media.SinaShareContent (not served by any registry).
 */
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {

	public SinaShareContent() {
	}
}
