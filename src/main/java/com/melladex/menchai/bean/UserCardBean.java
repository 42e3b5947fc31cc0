/*
 * A data holder extending BaseBean for one card of the user. Every field is kept as a String,
 * including money, end_time and the is_expired and is_used flags, so any parsing or comparing is
 * left to the code that reads them.
 */
package com.melladex.menchai.bean;

//用户的优惠券
public class UserCardBean extends BaseBean {

	/**
	 * A fixed version id keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 976378L;
	private String id;
	private String card_id;
	private String color;
	private String end_time;
	private String is_expired;
	private String is_used;
	private String money;
	private String name;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCard_id() {
		return card_id;
	}
	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getIs_expired() {
		return is_expired;
	}
	public void setIs_expired(String is_expired) {
		this.is_expired = is_expired;
	}
	public String getIs_used() {
		return is_used;
	}
	public void setIs_used(String is_used) {
		this.is_used = is_used;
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
