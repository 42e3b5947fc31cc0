/*
 * Collects the parameters for placing a new order: user, receiver details, shipping method,
 * payment and coupon choices, an optional booking time, the goods lines as OrderAddGoodBean
 * objects, the order sum and the community id. Fields are filled through plain setters, and osType
 * starts as "android", so it needs setting only for another value.
 */
package com.melladex.menchai.bean;

import java.util.List;

//订单添加的参数实体
public class OrderAddBean extends BaseBean {
	
	private String id;//id,用数据库中获取的id
	private int userId;//用户的id
	private String ps;//	备注 留言
	private String orderNumber;//订单号
	private String shipMethod;//配送方式
	private String areaId;//是自动分的最后一级ID
	private String receiverName;//收件人
	private String receiverPhone;//收件人手机
	private String receiverAddr;//收件人地址(详细地址)
	private String bookTime;//预约时间
	/**
	 * Coupon id as an int. It is 0 when no coupon is set, and this class cannot tell that apart
	 * from a real id of 0.
	 */
	private int cardId;//优惠券ID
	private String payMethod;//支付方式
	/**
	 * The deduction amount is a float while sum is a String, so the two are held in different
	 * forms and any arithmetic between them needs a conversion first.
	 */
	private float payNoney;//抵用金额
	/**
	 * Null until setGoods is called. The setter stores the given list reference as is.
	 */
	private List<OrderAddGoodBean> goods;//	订单需要的商品
	/**
	 * Order total kept as text, with no parsing and no check against the goods here.
	 */
	private String sum;//	订单金额
	/**
	 * Preset to "android". Its accessors are getOs_type and setOs_type, so the bean property name
	 * is os_type rather than osType.
	 */
	private String osType = "android";//端(android or ios)
	private String communityId;//小区id
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getPs() {
		return ps;
	}
	public void setPs(String ps) {
		this.ps = ps;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public String getShipMethod() {
		return shipMethod;
	}
	public void setShipMethod(String shipMethod) {
		this.shipMethod = shipMethod;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getReceiverName() {
		return receiverName;
	}
	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
	public String getReceiverPhone() {
		return receiverPhone;
	}
	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}
	public String getReceiverAddr() {
		return receiverAddr;
	}
	public void setReceiverAddr(String receiverAddr) {
		this.receiverAddr = receiverAddr;
	}
	public String getBookTime() {
		return bookTime;
	}
	public void setBookTime(String bookTime) {
		this.bookTime = bookTime;
	}
	public int getCardId() {
		return cardId;
	}
	public void setCardId(int cardId) {
		this.cardId = cardId;
	}
	public String getPayMethod() {
		return payMethod;
	}
	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}
	public float getPayNoney() {
		return payNoney;
	}
	public void setPayNoney(float payNoney) {
		this.payNoney = payNoney;
	}
	public String getOs_type() {
		return osType;
	}
	public void setOs_type(String os_type) {
		this.osType = os_type;
	}
	
	public List<OrderAddGoodBean> getGoods() {
		return goods;
	}
	public void setGoods(List<OrderAddGoodBean> goods) {
		this.goods = goods;
	}
	
	
	public String getSum() {
		return sum;
	}
	public void setSum(String sum) {
		this.sum = sum;
	}
	
	
	public String getCommunityId() {
		return communityId;
	}
	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}
	
	 
}
