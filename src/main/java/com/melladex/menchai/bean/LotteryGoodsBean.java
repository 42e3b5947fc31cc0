/*
 * Describes one lottery prize as parsed from the reply: its identity, image and merchant, where
 * and when it is collected, and its numeric type.
 */
package com.melladex.menchai.bean;

//抽奖奖品
public class LotteryGoodsBean extends BaseBean {

	private static final long serialVersionUID = 390479L;
	/**
	 * An int here, while LotteryOrderBean.goodId is a String, so a value copied there needs
	 * String.valueOf, e.g. 42 becomes "42".
	 */
	private int id;
	private String code;
	/**
	 * Times are kept as the reply's text; nothing here parses or checks them, so their format is
	 * whatever the server sends.
	 */
	private String end_get_time;
	private String get_addr;
	private String get_code;
	private String get_time;
	private String image;
	private String lv;
	private String merchant_name;
	private String name;
	/**
	 * A primitive int, so a missing key reads as 0 rather than null.
	 */
	private int type;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getEnd_get_time() {
		return end_get_time;
	}
	public void setEnd_get_time(String end_get_time) {
		this.end_get_time = end_get_time;
	}
	public String getGet_addr() {
		return get_addr;
	}
	public void setGet_addr(String get_addr) {
		this.get_addr = get_addr;
	}
	public String getGet_code() {
		return get_code;
	}
	public void setGet_code(String get_code) {
		this.get_code = get_code;
	}
	public String getGet_time() {
		return get_time;
	}
	public void setGet_time(String get_time) {
		this.get_time = get_time;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getLv() {
		return lv;
	}
	public void setLv(String lv) {
		this.lv = lv;
	}
	public String getMerchant_name() {
		return merchant_name;
	}
	public void setMerchant_name(String merchant_name) {
		this.merchant_name = merchant_name;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
