/*
 * One convenience-service category with its id, name, description, image and starting price, all
 * as Strings from the reply.
 */
package com.melladex.menchai.bean;

//便民服务
public class ServiceBean extends BaseBean {

	private static final long serialVersionUID = 353922L;
	private String id;
	private String category_name;
	/**
	 * Named desc here but descr in HomeRecommentBean and ServiceListBean; each field must match
	 * its own reply key.
	 */
	private String desc;
	private String image_url;
	/**
	 * Text, not a number, so parse it before any arithmetic.
	 */
	private String start_price;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCategory_name() {
		return category_name;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getStart_price() {
		return start_price;
	}
	public void setStart_price(String start_price) {
		this.start_price = start_price;
	}
}
