/*
 * Holds one page of CummuityNoticeBean items and the total page count. Unlike the other list
 * results here, it has no total item count.
 */
package com.melladex.menchai.bean;

import java.util.List;

//社区公告列表返回结果解析
public class CummuityNoticeListResp extends BaseBean {

	private static final long serialVersionUID = 551166L;
	private List<CummuityNoticeBean> data;
	private int total_page_count;

	public List<CummuityNoticeBean> getData() {
		return data;
	}
	public void setData(List<CummuityNoticeBean> data) {
		this.data = data;
	}
	public int getTotal_page_count() {
		return total_page_count;
	}
	public void setTotal_page_count(int total_page_count) {
		this.total_page_count = total_page_count;
	}
}
