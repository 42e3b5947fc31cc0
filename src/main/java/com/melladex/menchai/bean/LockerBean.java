/*
 * Describes one parcel stored in a smart locker. It records the locker's address, name, serial
 * number and hotline, the box number, the courier company and courier, the pickup code, the store
 * and pickup times, a parcel type, two handling fields and an opened flag. Only parcel_type and
 * is_open are ints; every other instance field is a string, and each has a plain getter and
 * setter. toString prints every field, including the pickup code and phone numbers.
 */
package com.melladex.menchai.bean;

public class LockerBean extends BaseBean {
	
	private static final long serialVersionUID = 1898524L;
	
	/**
	 * id and parcel_iD are separate string fields, and nothing in this class ties them together.
	 */
	private String id;
	private String parcel_iD;
	private String user_mobile_num;
	private String parcel_num;
	/**
	 * This field is exposed through getDevBranch_addr and setDevBranch_addr, so the bean property
	 * name differs from the field name. toString also labels it devBranch_addr.
	 */
	private String dev_branch_addr;//智能柜的地址
	private String device_name;//智能柜的名字
	/**
	 * The box number is kept as a string, so values such as leading zeros are stored unchanged.
	 */
	private String box_num;//箱号
	private String device_seq;//智能柜的设备序列号
	private String dev_branch_hotLine;//智能柜的热线电话
	private String exp_company_name;//快递公司名字
	private String  exp_company_img; //快递公司图片标识
	private String exp_branch_hotLine;//快递公司电话
	/**
	 * The courier's surname and given name are separate fields, and joining them for display is
	 * left to callers.
	 */
	private String cour_last_name;//快递员姓
	private String cour_first_name;//快递员名
	private String courier_mobile_num;//快递员电话
	/**
	 * Pickup code stored as a string. toString includes it verbatim.
	 */
	private String get_code;//取件码
	/**
	 * Store and pickup times are kept as raw strings with no parsing here, and get_time stays null
	 * until it is set.
	 */
	private String store_time;//投递时间
	private String get_time; //取件时间

	/**
	 * Integer type code whose meanings this class does not define. It defaults to 0 when never
	 * set.
	 */
	private int parcel_type;//包裹类型
	/**
	 * handle_type and handle_user are plain strings with no further rules in this class.
	 */
	private String handle_type;
	private String handle_user;
	
	/**
	 * Per the trailing comment, 0 means not opened and 1 means opened. As an int it defaults to 0,
	 * so a missing value reads as not opened.
	 */
	private int is_open;//是否已开过门，0-未开，1-已开
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getParcel_iD() {
		return parcel_iD;
	}
	public void setParcel_iD(String parcel_iD) {
		this.parcel_iD = parcel_iD;
	}
	public String getUser_mobile_num() {
		return user_mobile_num;
	}
	public void setUser_mobile_num(String user_mobile_num) {
		this.user_mobile_num = user_mobile_num;
	}
	public String getParcel_num() {
		return parcel_num;
	}
	public void setParcel_num(String parcel_num) {
		this.parcel_num = parcel_num;
	}
	public String getDevBranch_addr() {
		return dev_branch_addr;
	}
	public void setDevBranch_addr(String devBranch_addr) {
		this.dev_branch_addr = devBranch_addr;
	}
	public String getDevice_name() {
		return device_name;
	}
	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}
	public String getBox_num() {
		return box_num;
	}
	public void setBox_num(String box_num) {
		this.box_num = box_num;
	}
	public String getDevice_seq() {
		return device_seq;
	}
	public void setDevice_seq(String device_seq) {
		this.device_seq = device_seq;
	}
	public String getDev_branch_hotLine() {
		return dev_branch_hotLine;
	}
	public void setDev_branch_hotLine(String dev_branch_hotLine) {
		this.dev_branch_hotLine = dev_branch_hotLine;
	}
	public String getExp_company_name() {
		return exp_company_name;
	}
	public void setExp_company_name(String exp_company_name) {
		this.exp_company_name = exp_company_name;
	}
	public String getExp_branch_hotLine() {
		return exp_branch_hotLine;
	}
	public void setExp_branch_hotLine(String exp_branch_hotLine) {
		this.exp_branch_hotLine = exp_branch_hotLine;
	}
	public String getCour_last_name() {
		return cour_last_name;
	}
	public void setCour_last_name(String cour_last_name) {
		this.cour_last_name = cour_last_name;
	}
	public String getCour_first_name() {
		return cour_first_name;
	}
	public void setCour_first_name(String cour_first_name) {
		this.cour_first_name = cour_first_name;
	}
	public String getCourier_mobile_num() {
		return courier_mobile_num;
	}
	public void setCourier_mobile_num(String courier_mobile_num) {
		this.courier_mobile_num = courier_mobile_num;
	}
	public String getGet_code() {
		return get_code;
	}
	public void setGet_code(String get_code) {
		this.get_code = get_code;
	}
	public String getStore_time() {
		return store_time;
	}
	public void setStore_time(String store_time) {
		this.store_time = store_time;
	}
	public String getGet_time() {
		return get_time;
	}
	public void setGet_time(String get_time) {
		this.get_time = get_time;
	}
	public int getParcel_type() {
		return parcel_type;
	}
	public void setParcel_type(int parcel_type) {
		this.parcel_type = parcel_type;
	}


	public String getHandle_type() {
		return handle_type;
	}
	public void setHandle_type(String handle_type) {
		this.handle_type = handle_type;
	}
	public String getHandle_user() {
		return handle_user;
	}
	public void setHandle_user(String handle_user) {
		this.handle_user = handle_user;
	}
	
	public int getIs_open() {
		return is_open;
	}
	public void setIs_open(int is_open) {
		this.is_open = is_open;
	}
	
	public String getExp_company_img() {
		return exp_company_img;
	}
	public void setExp_company_img(String exp_company_img) {
		this.exp_company_img = exp_company_img;
	}
	/**
	 * Builds a single line listing every instance field in declaration order, with the address
	 * labelled devBranch_addr.
	 */
	@Override
	public String toString() {
		return "LockerBean [id=" + id + ", parcel_iD=" + parcel_iD + ", user_mobile_num=" + user_mobile_num + ", parcel_num=" + parcel_num + ", devBranch_addr=" + dev_branch_addr + ", device_name=" + device_name + ", box_num=" + box_num + ", device_seq=" + device_seq +
		", dev_branch_hotLine=" + dev_branch_hotLine +	", exp_company_name=" + exp_company_name + ", exp_company_img=" + exp_company_img + 
		", exp_branch_hotLine=" + exp_branch_hotLine + ", cour_last_name=" + cour_last_name + ", cour_first_name=" + cour_first_name + ", courier_mobile_num=" +
		courier_mobile_num + ", get_code=" + get_code + ", store_time=" + store_time + ", get_time=" + get_time + ", parcel_type=" + parcel_type +
		", handle_type=" + handle_type + ", handle_user=" + handle_user + ", is_open=" + is_open + "]";
	}
	
	
	
	
}
