/*
 * Holds one entry of the user's prize history, filled from reply keys of the same names. It
 * carries the prize and its image, the pickup place, time and code, the receiver, an order number,
 * a status and a type.
 */
package com.melladex.menchai.bean;

//我的中奖记录
public class MyRaffleGoodsBean extends BaseBean {

	private static final long serialVersionUID = 759042L;
	private String id;
	/**
	 * Kept as text as the reply sends it; nothing here parses or compares these times.
	 */
	private String end_get_time;
	private String get_addr;
	private String get_code;
	private String get_time;
	private String good_name;
	private String image;
	private String order_number;
	/**
	 * Gson leaves the receiver fields null when the reply omits them.
	 */
	private String receive_addr;
	private String receive_name;
	/**
	 * status is a String and type an int, so compare status with equals; == on a String compares
	 * references and can fail for equal text.
	 */
	private String status;
	private int type;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getGood_name() {
		return good_name;
	}
	public void setGood_name(String good_name) {
		this.good_name = good_name;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getOrder_number() {
		return order_number;
	}
	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}
	public String getReceive_addr() {
		return receive_addr;
	}
	public void setReceive_addr(String receive_addr) {
		this.receive_addr = receive_addr;
	}
	public String getReceive_name() {
		return receive_name;
	}
	public void setReceive_name(String receive_name) {
		this.receive_name = receive_name;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
