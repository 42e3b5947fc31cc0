/*
 * Gathers the data of one prize claim before it is serialised. The prize details sit in fields
 * named like those of LotteryGoodsBean, and beside them are the receiver's name, phone and address
 * and the city, community and user ids.
 */
package com.melladex.menchai.bean;

//领奖订单, sent to the server as JSON
public class LotteryOrderBean extends BaseBean {

	/**
	 * Java serialization checks this number, so changing it makes copies serialised earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 406882L;
	/**
	 * Fields are camelCase, unlike the snake_case reply beans, so under Gson's default mapping the
	 * JSON keys sent out follow these names, and renaming a field changes its key.
	 */
	private String cityId;
	private String communityId;
	private String endTime;
	private String getAddr;
	private String getTime;
	private String goodCode;
	private String goodId;
	private String goodName;
	private String image;
	private String merchantName;
	private String receiveAddr;
	private String receiveName;
	private String receivePhone;
	/**
	 * A primitive int, so an unset type is still written, as 0. Gson's defaults skip only null
	 * fields, which is how unset String fields are left out.
	 */
	private int type;
	private String userId;

	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getCommunityId() {
		return communityId;
	}
	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	/**
	 * The getter is named getGetAddr because the field itself is getAddr; getGetTime follows the
	 * same pattern.
	 */
	public String getGetAddr() {
		return getAddr;
	}
	public void setGetAddr(String getAddr) {
		this.getAddr = getAddr;
	}
	public String getGetTime() {
		return getTime;
	}
	public void setGetTime(String getTime) {
		this.getTime = getTime;
	}
	public String getGoodCode() {
		return goodCode;
	}
	public void setGoodCode(String goodCode) {
		this.goodCode = goodCode;
	}
	public String getGoodId() {
		return goodId;
	}
	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}
	public String getGoodName() {
		return goodName;
	}
	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getMerchantName() {
		return merchantName;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public String getReceiveAddr() {
		return receiveAddr;
	}
	public void setReceiveAddr(String receiveAddr) {
		this.receiveAddr = receiveAddr;
	}
	public String getReceiveName() {
		return receiveName;
	}
	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}
	public String getReceivePhone() {
		return receivePhone;
	}
	public void setReceivePhone(String receivePhone) {
		this.receivePhone = receivePhone;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
