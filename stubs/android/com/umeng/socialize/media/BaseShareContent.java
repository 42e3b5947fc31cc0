/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.media.BaseShareContent (not served by any registry): the text, link
 * and image of a share to one platform.
 */
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {

	private String shareContent;
	private String targetUrl;
	private String title;
	private UMImage shareImage;

	public BaseShareContent() {
	}

	public BaseShareContent(UMImage image) {
		this.shareImage = image;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public UMImage getShareImage() {
		return shareImage;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}

	@Override
	public String toUrl() {
		return targetUrl;
	}
}
