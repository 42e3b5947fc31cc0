/*
 * Describes one carousel ad: its type and the id or address that the type points to, all as
 * Strings from the reply.
 */
package com.melladex.menchai.bean;

//轮播广告 (type 1 goods, 2 service, 3 event, 4 url)
public class ScrollAdBean extends BaseBean {

	private static final long serialVersionUID = 123007L;
	private String active_id;
	private String good_id;
	private String phone_url;
	private String server_id;
	/**
	 * Compare it with equals against "1" to "4". As a String it is null, not 0, when missing, so
	 * call equals on the literal, as in "4".equals(type).
	 */
	private String type;
	private String url;

	public String getActive_id() {
		return active_id;
	}
	public void setActive_id(String active_id) {
		this.active_id = active_id;
	}
	public String getGood_id() {
		return good_id;
	}
	public void setGood_id(String good_id) {
		this.good_id = good_id;
	}
	public String getPhone_url() {
		return phone_url;
	}
	public void setPhone_url(String phone_url) {
		this.phone_url = phone_url;
	}
	public String getServer_id() {
		return server_id;
	}
	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
