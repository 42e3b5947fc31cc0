/*
 * Describes one coupon that can be exchanged for points, with every value stored as a String
 * behind plain accessors.
 */
package com.melladex.menchai.bean;

//积分兑换的优惠券
public class CouponBean extends BaseBean {

	private static final long serialVersionUID = 892504L;
	private String id;
	private String color;
	private String days;
	/**
	 * integral, money and days are Strings, so any arithmetic or comparison needs parsing first.
	 * Compared as text, "10" sorts before "9".
	 */
	private String integral;
	private String money;
	private String name;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getIntegral() {
		return integral;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
