/*
 * Holds one goods line for an order: the goods id, the quantity and a specification string.
 */
package com.melladex.menchai.bean;

public class OrderAddGoodBean extends BaseBean {
	private static final long serialVersionUID = 345313L;
	private String goodId;//商品ID
	/**
	 * The quantity defaults to 0 and is not range-checked here.
	 */
	private int goodNumber;//商品数量
	/**
	 * Specification text passed through unchanged, with no format enforced.
	 */
	private String standards;//标准字段
	
	public String getGoodId() {
		return goodId;
	}
	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}
	public int getGoodNumber() {
		return goodNumber;
	}
	public void setGoodNumber(int goodNumber) {
		this.goodNumber = goodNumber;
	}
	
	public String getStandards() {
		return standards;
	}
	public void setStandards(String standards) {
		this.standards = standards;
	}
	
}
