/*
 * Holds one page of ComplaintBean items with the overall item count and the page count. The list
 * is stored and returned by reference, not copied.
 */
package com.melladex.menchai.bean;

import java.util.List;

//投诉列表返回结果解析
public class ComplaintListResp extends BaseBean {

	private static final long serialVersionUID = 134784L;
	private List<ComplaintBean> data;
	private int total_count;
	/**
	 * Reads 0 when it has never been set.
	 */
	private int total_page_count;

	public List<ComplaintBean> getData() {
		return data;
	}
	public void setData(List<ComplaintBean> data) {
		this.data = data;
	}
	public int getTotal_count() {
		return total_count;
	}
	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}
	public int getTotal_page_count() {
		return total_page_count;
	}
	public void setTotal_page_count(int total_page_count) {
		this.total_page_count = total_page_count;
	}
}
