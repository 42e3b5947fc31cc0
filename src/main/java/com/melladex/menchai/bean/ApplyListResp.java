/*
 * Holds one page of an after-sales list response. The paging position fields are kept as strings,
 * the page's items are ApplyBean objects, and the total item and page counts are ints. The class
 * only stores values through plain getters and setters, and toString prints every field, including
 * the list through each element's own toString.
 */
package com.melladex.menchai.bean;

import java.util.List;

//售后列表返回结果解析
public class ApplyListResp extends BaseBean {
	private String page_size;//每页内容条数

	private String start;//开始位置
	private String current_page_no;//当前页
	private String previous_page;//上一页
	private String next_page;//下一页

	/**
	 * Items on the current page. The field stays null until setData is called, so callers must
	 * check it before iterating.
	 */
	private List<ApplyBean> data;
	/**
	 * Both counts default to 0 when never set, which reads the same as an empty result.
	 */
	private int total_count;//总条数
	private int total_page_count;//总页数

	public String getPage_size() {
		return page_size;
	}
	public void setPage_size(String page_size) {
		this.page_size = page_size;
	}
	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public String getCurrent_page_no() {
		return current_page_no;
	}
	public void setCurrent_page_no(String current_page_no) {
		this.current_page_no = current_page_no;
	}
	public String getPrevious_page() {
		return previous_page;
	}
	public void setPrevious_page(String previous_page) {
		this.previous_page = previous_page;
	}
	public String getNext_page() {
		return next_page;
	}
	public void setNext_page(String next_page) {
		this.next_page = next_page;
	}
	public List<ApplyBean> getData() {
		return data;
	}
	public void setData(List<ApplyBean> data) {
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
	@Override
	public String toString() {
		return "ApplyListResp [page_size=" + page_size + ", start=" + start + ", total_count=" + total_count + ", total_page_count=" + total_page_count + ", current_page_no=" + current_page_no + ", previous_page=" + previous_page + ", next_page=" + next_page + ", data=" + data + "]";
	}


	
}
