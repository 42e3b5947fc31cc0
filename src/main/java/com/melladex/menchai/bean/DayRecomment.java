/*
 * Holds one daily recommendation: a title, a description, an image and the list of GoodsBean items
 * shown with it. The list is kept by reference, so editing the returned list changes this object's
 * contents, and the list is null until it is set.
 */
package com.melladex.menchai.bean;

import java.util.List;

//每日推荐
public class DayRecomment extends BaseBean {

	private static final long serialVersionUID = 441271L;
	private String descr;
	private String image_url;
	private List<GoodsBean> recommend_good;
	private String title;

	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public List<GoodsBean> getRecommend_good() {
		return recommend_good;
	}
	public void setRecommend_good(List<GoodsBean> recommend_good) {
		this.recommend_good = recommend_good;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
