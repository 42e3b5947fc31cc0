/*
 * Holds one parsed goods-list reply. It carries up to three lists of GoodsBean and a page count,
 * and each field is filled from the reply key of the same name.
 */
package com.melladex.menchai.bean;

import java.util.List;

//商品列表返回结果解析 (also the cart: clb and other_goods)
public class GoodsListResp extends BaseBean {

	private static final long serialVersionUID = 953875L;
	/**
	 * Gson leaves a list null, not empty, when its key is missing, so check each of the three
	 * lists before iterating.
	 */
	private List<GoodsBean> clb;
	private List<GoodsBean> data;
	private List<GoodsBean> other_goods;
	/**
	 * A primitive int, so it stays 0 when the reply has no such key.
	 */
	private int total_page_count;

	public List<GoodsBean> getClb() {
		return clb;
	}
	public void setClb(List<GoodsBean> clb) {
		this.clb = clb;
	}
	public List<GoodsBean> getData() {
		return data;
	}
	public void setData(List<GoodsBean> data) {
		this.data = data;
	}
	public List<GoodsBean> getOther_goods() {
		return other_goods;
	}
	public void setOther_goods(List<GoodsBean> other_goods) {
		this.other_goods = other_goods;
	}
	public int getTotal_page_count() {
		return total_page_count;
	}
	public void setTotal_page_count(int total_page_count) {
		this.total_page_count = total_page_count;
	}
}
