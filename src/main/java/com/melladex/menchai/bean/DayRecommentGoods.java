/*
 * Holds a daily recommendation page: its id, the total page count and the goods list, with
 * toString printing all three.
 */
package com.melladex.menchai.bean;

import java.util.List;

/**
 * 每日推荐商品
 * @ClassName: DayRecommentGoods.
 *
 */
public class DayRecommentGoods extends BaseBean {
	private static final long serialVersionUID = 345341L;
	private int id;//每日推荐id
	/**
	 * Defaults to 0 when the value is never set.
	 */
	private int total_page_count;//总页数
	/**
	 * Null until setData is called.
	 */
	private List<GoodsBean> data;//商品列表
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getTotal_page_count() {
		return total_page_count;
	}
	public void setTotal_page_count(int total_page_count) {
		this.total_page_count = total_page_count;
	}
	public List<GoodsBean> getData() {
		return data;
	}
	public void setData(List<GoodsBean> data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "DayRecommentGoods [id=" + id + ", total_page_count=" + total_page_count + ", data=" + data + "]";
	}
	
	

}
