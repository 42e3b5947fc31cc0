/*
 * Holds one page of locker parcels from a list reply, with three counts beside it. Gson fills each
 * field from the key of the same name and leaves absent ones at null or 0.
 */
package com.melladex.menchai.bean;

import java.util.List;

//快递柜包裹列表返回结果解析
public class LockerListResp extends BaseBean {

	private static final long serialVersionUID = 374540L;
	private int another_count;
	/**
	 * Null rather than empty when the reply has no data key; the counts are then 0.
	 */
	private List<LockerBean> data;
	private int total_count;
	private int total_page_count;

	public int getAnother_count() {
		return another_count;
	}
	public void setAnother_count(int another_count) {
		this.another_count = another_count;
	}
	public List<LockerBean> getData() {
		return data;
	}
	public void setData(List<LockerBean> data) {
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
