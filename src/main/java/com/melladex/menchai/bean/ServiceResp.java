/*
 * Holds the detail of one service category: its id, a page type and address, a sub-category image
 * and type, and the list of services under it.
 */
package com.melladex.menchai.bean;

import java.util.List;

//便民服务分类详情返回结果解析
public class ServiceResp extends BaseBean {

	private static final long serialVersionUID = 133133L;
	private String id;
	private String html_type;
	/**
	 * Null rather than empty when the reply has no service_beans key.
	 */
	private List<ServiceBean> service_beans;
	/**
	 * The field keeps the reply key's spelling, which Gson matches by field name under its default
	 * policy.
	 */
	private String sub_categery_img;
	private String sub_type;
	private String url;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getHtml_type() {
		return html_type;
	}
	public void setHtml_type(String html_type) {
		this.html_type = html_type;
	}
	public List<ServiceBean> getService_beans() {
		return service_beans;
	}
	public void setService_beans(List<ServiceBean> service_beans) {
		this.service_beans = service_beans;
	}
	public String getSub_categery_img() {
		return sub_categery_img;
	}
	public void setSub_categery_img(String sub_categery_img) {
		this.sub_categery_img = sub_categery_img;
	}
	public String getSub_type() {
		return sub_type;
	}
	public void setSub_type(String sub_type) {
		this.sub_type = sub_type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
