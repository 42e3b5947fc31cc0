/*
 * Holds one page of ExpressBean items plus paging data: the current page number, the page size and
 * the total item count. There is no page count field, but one follows from these values: with
 * total_count 45 and page_size 20, (45 + 20 - 1) / 20 gives 3 pages. Check that page_size is not 0
 * before dividing.
 */
package com.melladex.menchai.bean;

import java.util.List;

//快递点列表返回结果解析
public class ExpressListResp extends BaseBean {

	private static final long serialVersionUID = 271683L;
	private int current_page_no;
	private List<ExpressBean> data;
	private int page_size;
	private int total_count;

	public int getCurrent_page_no() {
		return current_page_no;
	}
	public void setCurrent_page_no(int current_page_no) {
		this.current_page_no = current_page_no;
	}
	public List<ExpressBean> getData() {
		return data;
	}
	public void setData(List<ExpressBean> data) {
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
