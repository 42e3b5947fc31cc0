/*
 * Bundles what a return or exchange request needs into one object: the order, the chosen goods ids
 * as one String, the method, the money and an int type. The setter stores the OrderBean reference
 * and the getter returns that same reference, so changes made through getOrderBean() show up in
 * every holder of that OrderBean.
 */
package com.melladex.menchai.bean;

//退换货申请 (order, goods ids, return method and money), passed between the return screens
public class ApplyReturnBean extends BaseBean {

	private static final long serialVersionUID = 511734L;
	private String good_ids;
	private OrderBean orderBean;
	private String returnMethod;
	private String returnMoney;
	/**
	 * type reads 0 until it is set, and its allowed values are not fixed or checked here.
	 */
	private int type;

	public String getGood_ids() {
		return good_ids;
	}
	public void setGood_ids(String good_ids) {
		this.good_ids = good_ids;
	}
	public OrderBean getOrderBean() {
		return orderBean;
	}
	public void setOrderBean(OrderBean orderBean) {
		this.orderBean = orderBean;
	}
	public String getReturnMethod() {
		return returnMethod;
	}
	public void setReturnMethod(String returnMethod) {
		this.returnMethod = returnMethod;
	}
	public String getReturnMoney() {
		return returnMoney;
	}
	public void setReturnMoney(String returnMoney) {
		this.returnMoney = returnMoney;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
