/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.sso.UMSsoHandler (not served by any registry): a platform's sign-in
 * handler; addToSocialSDK registers it, which here only marks it added.
 */
package com.umeng.socialize.sso;

public abstract class UMSsoHandler {

	private boolean added;

	public void addToSocialSDK() {
		added = true;
	}

	public boolean isAdded() {
		return added;
	}
}
