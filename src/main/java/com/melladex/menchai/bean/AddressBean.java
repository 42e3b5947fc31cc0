/*
 * Holds one delivery address as plain fields, each with a getter and setter and no logic, so every
 * value reads back exactly as it was last set. Each level of location is kept twice, as a name and
 * as an id (province/province_id, city/city_id, area/area_id, community/community_id). Nothing
 * here keeps a pair consistent, so a caller that changes one must set the other as well.
 */
package com.melladex.menchai.bean;

//收货地址
public class AddressBean extends BaseBean {

	/**
	 * Java serialization compares this value with the one stored in a serialized copy, so changing
	 * it makes copies written earlier unreadable.
	 */
	private static final long serialVersionUID = 406362L;
	/**
	 * id is a String, so two ids must be compared with equals rather than ==.
	 */
	private String id;
	private String area;
	private String area_id;
	private String city;
	private String city_id;
	private String community;
	private String community_id;
	private String create_time;
	private String detail_addr;
	/**
	 * is_default is a String while is_send is an int, so a check on is_default must compare text.
	 * is_send reads 0 until it is set.
	 */
	private String is_default;
	private int is_send;
	private String phone;
	private String post_code;
	private String province;
	private String province_id;
	private String receiver_name;
	private String user_id;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getArea_id() {
		return area_id;
	}
	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getCommunity() {
		return community;
	}
	public void setCommunity(String community) {
		this.community = community;
	}
	public String getCommunity_id() {
		return community_id;
	}
	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getDetail_addr() {
		return detail_addr;
	}
	public void setDetail_addr(String detail_addr) {
		this.detail_addr = detail_addr;
	}
	public String getIs_default() {
		return is_default;
	}
	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}
	public int getIs_send() {
		return is_send;
	}
	public void setIs_send(int is_send) {
		this.is_send = is_send;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPost_code() {
		return post_code;
	}
	public void setPost_code(String post_code) {
		this.post_code = post_code;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getProvince_id() {
		return province_id;
	}
	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}
	public String getReceiver_name() {
		return receiver_name;
	}
	public void setReceiver_name(String receiver_name) {
		this.receiver_name = receiver_name;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
