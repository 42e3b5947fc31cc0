/*
 * Holds one page of selected-goods results: the total item and page counts plus the
 * HomeCarefullyGoodsBean list. All three are read and written through plain accessors, and
 * toString prints each of them.
 */
package com.melladex.menchai.bean;

import java.util.List;

//精选数据获取返回结果
public class HomeCarefullyGoodsListRes extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int total_count;//总条数
	private int total_page_count;//总页数
	/**
	 * Null until setData is called. The counts stay 0 in that case, so a missing list and an empty
	 * page look the same through the counts.
	 */
	private List<HomeCarefullyGoodsBean> data;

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

	public List<HomeCarefullyGoodsBean> getData() {
		return data;
	}

	public void setData(List<HomeCarefullyGoodsBean> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "HomeCarefullyGoodsListRes [total_count=" + total_count + ", total_page_count=" + total_page_count + ", data=" + data + "]";
	}

}
