/*
 * Holds one review of a goods item: the reviewer's name and head image, a star rating, the text
 * and the creation time.
 */
package com.melladex.menchai.bean;

//商品评价
public class GoodsComment extends BaseBean {

	private static final long serialVersionUID = 593126L;
	private String id;
	private String user_name;
	private String head_img;
	/**
	 * star is an int that reads 0 until set, so 0 cannot be told apart from a missing rating. No
	 * range of valid ratings is enforced here.
	 */
	private int star;
	private String content;
	private String create_time;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getHead_img() {
		return head_img;
	}
	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}
	public int getStar() {
		return star;
	}
	public void setStar(int star) {
		this.star = star;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
