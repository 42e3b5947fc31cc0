/*
 * Holds one page of prize-history entries with its page number, page size and total count.
 */
package com.melladex.menchai.bean;

import java.util.List;

//中奖记录列表返回结果解析
public class RaffleGoodsResp extends BaseBean {

	private static final long serialVersionUID = 139350L;
	private int current_page_no;
	private List<MyRaffleGoodsBean> data;
	/**
	 * No page count is sent. It follows from total_count and page_size, rounding up: 25 entries at
	 * 10 a page give 3 pages. page_size is 0 when its key is absent.
	 */
	private int page_size;
	private int total_count;

	public int getCurrent_page_no() {
		return current_page_no;
	}
	public void setCurrent_page_no(int current_page_no) {
		this.current_page_no = current_page_no;
	}
	public List<MyRaffleGoodsBean> getData() {
		return data;
	}
	public void setData(List<MyRaffleGoodsBean> data) {
		this.data = data;
	}
	public int getPage_size() {
		return page_size;
	}
	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}
	public int getTotal_count() {
		return total_count;
	}
	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}
}
