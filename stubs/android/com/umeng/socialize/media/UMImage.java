/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.media.UMImage (not served by any registry): the image of a share, by url.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

	private final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	@Override
	public String toUrl() {
		return url;
	}
}
