/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.weixin.media.WeiXinShareContent (not served by any registry).
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class WeiXinShareContent extends BaseShareContent {

	public WeiXinShareContent() {
	}

	public WeiXinShareContent(UMImage image) {
		super(image);
	}
}
