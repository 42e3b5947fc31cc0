/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.bean.SocializeEntity (not served by any registry): the share entity a
 * descriptor names, handed to SnsPostListener.onComplete.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

	private final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}

	public String getDescriptor() {
		return descriptor;
	}
}
