/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.weixin.media.CircleShareContent (not served by any registry): a share
 * to the WeChat moments.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class CircleShareContent extends BaseShareContent {

	public CircleShareContent() {
	}

	public CircleShareContent(UMImage image) {
		super(image);
	}
}
