/*
 * Carries one user who signed up for an event: the sign-up time, the head image and the name. Each
 * is a String that stays null until its setter runs, and there is no behaviour beyond the
 * accessors.
 */
package com.melladex.menchai.bean;

//活动报名的用户
public class ApplyBean extends BaseBean {

	private static final long serialVersionUID = 526858L;
	private String create_time;
	private String head_img;
	private String user_name;

	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getHead_img() {
		return head_img;
	}
	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
