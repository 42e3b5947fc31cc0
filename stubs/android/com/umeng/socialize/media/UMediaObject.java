/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.media.UMediaObject (not served by any registry): what a share carries.
 */
package com.umeng.socialize.media;

public interface UMediaObject {

	String toUrl();
}
