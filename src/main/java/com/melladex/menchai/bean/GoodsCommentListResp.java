/*
 * Holds one page of GoodsComment items and the total page count. The list is stored and returned
 * by reference, and the count reads 0 until set.
 */
package com.melladex.menchai.bean;

import java.util.List;

//商品评价列表返回结果解析
public class GoodsCommentListResp extends BaseBean {

	private static final long serialVersionUID = 345034L;
	private List<GoodsComment> data;
	private int total_page_count;

	public List<GoodsComment> getData() {
		return data;
	}
	public void setData(List<GoodsComment> data) {
		this.data = data;
	}
	public int getTotal_page_count() {
		return total_page_count;
	}
	public void setTotal_page_count(int total_page_count) {
		this.total_page_count = total_page_count;
	}
}
