/*
 * Carries one recommended category for the home page, with its id, name, description and icon as
 * plain Strings from the reply.
 */
package com.melladex.menchai.bean;

//首页推荐分类
public class HomeRecommentBean extends BaseBean {

	private static final long serialVersionUID = 368669L;
	/**
	 * Kept as a String, so a numeric id is compared as text with equals, and "7" is not equal to
	 * "07".
	 */
	private String id;
	private String category_name;
	private String descr;
	private String icon;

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
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
}
