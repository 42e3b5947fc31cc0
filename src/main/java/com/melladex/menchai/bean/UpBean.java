/*
 * Holds an an_version number, a down_url and an_content text, each behind a plain getter and
 * setter.
 */
package com.melladex.menchai.bean;

public class UpBean extends BaseBean {

	private static final long serialVersionUID = 2323421l;
	
	/**
	 * An int, so it reads 0 when never set rather than null.
	 */
	private int an_version;
	private String down_url;
	private String an_content;
	
	
	public int getAn_version() {
		return an_version;
	}
	public void setAn_version(int version) {
		this.an_version = version;
	}
	public String getDown_url() {
		return down_url;
	}
	public void setDown_url(String down_url) {
		this.down_url = down_url;
	}
	public String getAn_content() {
		return an_content;
	}
	public void setAn_content(String an_content) {
		this.an_content = an_content;
	}
	
	
	
}
