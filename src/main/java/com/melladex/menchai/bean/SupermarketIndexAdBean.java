/*
 * One sale-supermarket ad: an image, the goods id it points to and a flag, each a String from the
 * reply.
 */
package com.melladex.menchai.bean;

//特卖超市广告
public class SupermarketIndexAdBean extends BaseBean {

	private static final long serialVersionUID = 408436L;
	private String client_img;
	private String good_id;
	/**
	 * A String flag, so test it with equals on the expected text; a missing key leaves it null.
	 */
	private String is_supermarket_index;

	public String getClient_img() {
		return client_img;
	}
	public void setClient_img(String client_img) {
		this.client_img = client_img;
	}
	public String getGood_id() {
		return good_id;
	}
	public void setGood_id(String good_id) {
		this.good_id = good_id;
	}
	public String getIs_supermarket_index() {
		return is_supermarket_index;
	}
	public void setIs_supermarket_index(String is_supermarket_index) {
		this.is_supermarket_index = is_supermarket_index;
	}
}
