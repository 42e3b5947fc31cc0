/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.controller.UMServiceFactory (not served by any registry). There is no
 * share platform or sign-in service here: a share reports success (code 200) to its listener, and
 * a sign-in completes with a stable id made from the platform name.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMServiceFactory {

	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new Service(descriptor);
			services.put(descriptor, service);
		}
		return service;
	}

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return getUMSocialService(descriptor);
	}

	/** The id a sign-in with platform answers, the same on every call. */
	public static String openIdOf(SHARE_MEDIA platform) {
		return UUID.nameUUIDFromBytes(("umeng-openid:" + platform.name()).getBytes(StandardCharsets.UTF_8))
				.toString().replace("-", "").toUpperCase();
	}

	private static class Service implements UMSocialService {

		private final SocializeEntity entity;
		private UMediaObject media;
		private String content;

		Service(String descriptor) {
			entity = new SocializeEntity(descriptor);
		}

		@Override
		public SocializeEntity getEntity() {
			return entity;
		}

		@Override
		public boolean setShareMedia(UMediaObject media) {
			this.media = media;
			return true;
		}

		@Override
		public void setShareContent(String content) {
			this.content = content;
		}

		@Override
		public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
			postShare(context, platform, listener);
		}

		@Override
		public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
			if (listener != null) {
				listener.onStart();
				listener.onComplete(platform, 200, entity);
			}
		}

		@Override
		public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
			if (listener == null) {
				return;
			}
			listener.onStart(platform);
			Bundle value = new Bundle();
			String id = openIdOf(platform);
			value.putString("uid", id);
			value.putString("openid", id);
			listener.onComplete(value, platform);
		}
	}
}
