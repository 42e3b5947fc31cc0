/*
 * Carries one featured home-page entry as parsed from the reply: an image, a name, a type and the
 * id it refers to.
 */
package com.melladex.menchai.bean;

//首页精选 (type 1 goods, 2 notice; orther_id is the id of that goods or notice)
public class HomeCarefullyGoodsBean extends BaseBean {

	private static final long serialVersionUID = 721125L;
	private String img_url;
	private String name;
	private String orther_id;
	/**
	 * A String, so test it with "1".equals(type) or "2".equals(type), not as a number; calling
	 * equals on the literal also copes with a missing key, which leaves it null.
	 */
	private String type;

	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOrther_id() {
		return orther_id;
	}
	public void setOrther_id(String orther_id) {
		this.orther_id = orther_id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
