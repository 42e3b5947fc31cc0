/*
 * Holds one service order as listed by the server: ids, category, times, places, up to five
 * images, yes-or-no options, money, status and contact data. Every field is a String named after
 * its reply key, so Gson leaves any missing key as null. ServiceOrderBean carries many of the same
 * values, in camelCase, when a booking is sent.
 */
package com.melladex.menchai.bean;

//服务订单
public class ServiceListBean extends BaseBean {

	/**
	 * Java serialization checks this number, so changing it makes copies serialised earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 794598L;
	private String id;
	/**
	 * Nothing here parses these times, so ordering or formatting them means parsing the text
	 * first.
	 */
	private String book_time;
	private String cancel_time;
	private String car_model;
	private String category;
	private String category_id;
	private String create_time;
	private String descr;
	/**
	 * Start and end places are plain Strings with no separate coordinates, unlike the lat and lon
	 * of SelfLocation.
	 */
	private String end_location;
	private String end_time;
	private String father_category;
	/**
	 * Five fixed image fields rather than a list. Collecting them means reading image1 to image5
	 * in turn and skipping the null or empty ones.
	 */
	private String image1;
	private String image2;
	private String image3;
	private String image4;
	private String image5;
	/**
	 * The is_ fields are Strings, not booleans, so test them with equals on the expected text. A
	 * missing key gives null, and calling a method on that field then throws NullPointerException,
	 * so call equals on the literal instead.
	 */
	private String is_assess;
	private String is_cleaning;
	private String is_for_hading;
	private String is_pack;
	private String merchant_id;
	/**
	 * Money is text, so convert it, for instance with new BigDecimal, before adding or comparing
	 * amounts. As Strings, "9" sorts after "10".
	 */
	private String money;
	private String order_number;
	/**
	 * Also a String; compare it with equals, not ==.
	 */
	private String order_status;
	private String paidan_time;
	private String pay_time;
	private String phone;
	private String single_or_month;
	private String start_location;
	private String sub_type;
	private String card_id;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBook_time() {
		return book_time;
	}
	public void setBook_time(String book_time) {
		this.book_time = book_time;
	}
	public String getCancel_time() {
		return cancel_time;
	}
	public void setCancel_time(String cancel_time) {
		this.cancel_time = cancel_time;
	}
	public String getCar_model() {
		return car_model;
	}
	public void setCar_model(String car_model) {
		this.car_model = car_model;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getCategory_id() {
		return category_id;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public String getEnd_location() {
		return end_location;
	}
	public void setEnd_location(String end_location) {
		this.end_location = end_location;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getFather_category() {
		return father_category;
	}
	public void setFather_category(String father_category) {
		this.father_category = father_category;
	}
	public String getImage1() {
		return image1;
	}
	public void setImage1(String image1) {
		this.image1 = image1;
	}
	public String getImage2() {
		return image2;
	}
	public void setImage2(String image2) {
		this.image2 = image2;
	}
	public String getImage3() {
		return image3;
	}
	public void setImage3(String image3) {
		this.image3 = image3;
	}
	public String getImage4() {
		return image4;
	}
	public void setImage4(String image4) {
		this.image4 = image4;
	}
	public String getImage5() {
		return image5;
	}
	public void setImage5(String image5) {
		this.image5 = image5;
	}
	public String getIs_assess() {
		return is_assess;
	}
	public void setIs_assess(String is_assess) {
		this.is_assess = is_assess;
	}
	public String getIs_cleaning() {
		return is_cleaning;
	}
	public void setIs_cleaning(String is_cleaning) {
		this.is_cleaning = is_cleaning;
	}
	public String getIs_for_hading() {
		return is_for_hading;
	}
	public void setIs_for_hading(String is_for_hading) {
		this.is_for_hading = is_for_hading;
	}
	public String getIs_pack() {
		return is_pack;
	}
	public void setIs_pack(String is_pack) {
		this.is_pack = is_pack;
	}
	public String getMerchant_id() {
		return merchant_id;
	}
	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getOrder_number() {
		return order_number;
	}
	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}
	public String getOrder_status() {
		return order_status;
	}
	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
	public String getPaidan_time() {
		return paidan_time;
	}
	public void setPaidan_time(String paidan_time) {
		this.paidan_time = paidan_time;
	}
	public String getPay_time() {
		return pay_time;
	}
	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getSingle_or_month() {
		return single_or_month;
	}
	public void setSingle_or_month(String single_or_month) {
		this.single_or_month = single_or_month;
	}
	public String getStart_location() {
		return start_location;
	}
	public void setStart_location(String start_location) {
		this.start_location = start_location;
	}
	public String getSub_type() {
		return sub_type;
	}
	public void setSub_type(String sub_type) {
		this.sub_type = sub_type;
	}
	public String getCard_id() {
		return card_id;
	}
	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}
}
