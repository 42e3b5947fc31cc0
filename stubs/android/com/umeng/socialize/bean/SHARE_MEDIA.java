/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.bean.SHARE_MEDIA (not served by any registry): the platforms a share
 * or a sign-in goes to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, TENCENT, QZONE, QQ, WEIXIN, WEIXIN_CIRCLE, SMS, EMAIL, DOUBAN, RENREN, GENERIC;

	@Override
	public String toString() {
		return name().toLowerCase();
	}
}
