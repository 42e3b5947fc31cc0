/*
 * Stores one content record as an ORMLite-mapped row: an int id plus paired url, image and content
 * strings under the yyy and apk prefixes. The fields are reached only through getters and setters.
 */
package com.melladex.menchai.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * 内容大官的实体类
 * @ClassName: ContentBean.
 *
 */
public class ContentBean extends BaseBean {
	
	

	/**
	 * id = true makes this field the table's primary key, so objects with equal id map to the same
	 * row.
	 */
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private String yyy_url;
	@DatabaseField
	private String yyy_img;
	@DatabaseField
	private String yyy_content;
	@DatabaseField
	private String apk_url;
	@DatabaseField
	private String apk_img;
	@DatabaseField
	private String apk_content;
	public String getApk_url() {
		return apk_url;
	}
	public void setApk_url(String apk_url) {
		this.apk_url = apk_url;
	}
	public String getApk_img() {
		return apk_img;
	}
	public void setApk_img(String apk_img) {
		this.apk_img = apk_img;
	}
	public String getApk_content() {
		return apk_content;
	}
	public void setApk_content(String apk_content) {
		this.apk_content = apk_content;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getYyy_content() {
		return yyy_content;
	}
	public void setYyy_content(String yyy_content) {
		this.yyy_content = yyy_content;
	}
	public String getYyy_url() {
		return yyy_url;
	}
	public void setYyy_url(String yyy_url) {
		this.yyy_url = yyy_url;
	}
	public String getYyy_img() {
		return yyy_img;
	}
	public void setYyy_img(String yyy_img) {
		this.yyy_img = yyy_img;
	}
	
	


}
