/*
 * Holds a category list response: an id, the GoodCategory list and a total count, all set and read
 * through plain accessors.
 */
package com.melladex.menchai.bean;

import java.util.List;

public class GoodCategoryResp extends BaseBean {
	private static final long serialVersionUID = 89461L;
	private String id;

	private List<GoodCategory> data;
	/**
	 * Stays 0 when the value is never set.
	 */
	private int total_count;


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<GoodCategory> getData() {
		return data;
	}

	public void setData(List<GoodCategory> data) {
		this.data = data;
	}

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}
	
	/**
	 * Static accessor that only returns this class's own serialVersionUID constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		return "GoodCategoryResp [id=" + id + ", data=" + data + ", total_count=" + total_count + "]";
	}

}
