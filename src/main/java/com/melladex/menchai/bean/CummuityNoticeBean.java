/*
 * Holds one community notice: title, body, publisher name, image and creation time. Each is a
 * String that reads null until its setter runs.
 */
package com.melladex.menchai.bean;

//社区公告
public class CummuityNoticeBean extends BaseBean {

	private static final long serialVersionUID = 159061L;
	private String content;
	/**
	 * create_time is kept as text, so ordering notices by it only works if the string format sorts
	 * correctly.
	 */
	private String create_time;
	private String image_url;
	private String publisher_name;
	private String title;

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
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getPublisher_name() {
		return publisher_name;
	}
	public void setPublisher_name(String publisher_name) {
		this.publisher_name = publisher_name;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
