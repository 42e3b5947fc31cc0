/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.controller.UMSocialService (not served by any registry): the share
 * and sign-in service, obtained from UMServiceFactory. Only the members the app calls.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public interface UMSocialService {

	SocializeEntity getEntity();

	boolean setShareMedia(UMediaObject media);

	void setShareContent(String content);

	/** Shares the media set before to platform without a share editor. */
	void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

	/** Shares the media set before to platform. */
	void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

	/** Signs the user in with platform; the Bundle handed to onComplete holds "uid" and "openid". */
	void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);
}
