/*
 * Carries the fields of one WeChat Pay order as a BaseBean data holder: the texts, the order
 * number and the price are Strings, and type_ is the only numeric field.
 */
package com.melladex.menchai.bean;

//微信支付的订单信息
public class WeiXinPayBean extends BaseBean {

	private static final long serialVersionUID = 988214L;
	private String attach;
	private String detail;
	private String order_number;
	private String price;
	private String sub;
	/**
	 * type_ is an int, so a bean whose type_ was never set reads 0 rather than null.
	 */
	private int type_;

	public String getAttach() {
		return attach;
	}
	public void setAttach(String attach) {
		this.attach = attach;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getOrder_number() {
		return order_number;
	}
	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getSub() {
		return sub;
	}
	public void setSub(String sub) {
		this.sub = sub;
	}
	public int getType_() {
		return type_;
	}
	public void setType_(int type_) {
		this.type_ = type_;
	}
}
