/*
 * Holds one page of ChangeGoodBean items together with the total item count and the total page
 * count.
 */
package com.melladex.menchai.bean;

import java.util.List;

//换货列表返回结果解析
public class ChangeGoodBeanResp extends BaseBean {

	private static final long serialVersionUID = 873413L;
	private List<ChangeGoodBean> data;
	private int total_count;
	/**
	 * Both totals default to 0 and data defaults to null until they are set, so check data for
	 * null before iterating.
	 */
	private int total_page_count;

	public List<ChangeGoodBean> getData() {
		return data;
	}
	public void setData(List<ChangeGoodBean> data) {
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
