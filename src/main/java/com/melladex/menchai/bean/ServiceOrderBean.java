/*
 * Collects the fields of one service booking before it is serialised. Many fields match the
 * snake_case ones of ServiceListBean, written here in camelCase, and areaId and userId are added.
 * Every field is a String, so under Gson's defaults only the fields that are set are written and
 * nulls are skipped.
 */
package com.melladex.menchai.bean;

//服务预约, sent to the server as JSON
public class ServiceOrderBean extends BaseBean {

	/**
	 * Java serialization checks this number, so changing it makes copies serialised earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 237729L;
	/**
	 * Sent as the text set here; nothing in this class checks its format.
	 */
	private String bookTime;
	private String carModel;
	private String categoryId;
	private String descr;
	private String endLocation;
	/**
	 * Five fixed image slots; any left unset stay null and are left out of the JSON.
	 */
	private String image1;
	private String image2;
	private String image3;
	private String image4;
	private String image5;
	/**
	 * Yes-or-no options travel as Strings, so the value is sent exactly as it was set.
	 */
	private String isCleaning;
	private String isForHading;
	private String isPack;
	private String phone;
	private String singleOrMonth;
	private String startLocation;
	/**
	 * Ids are Strings even when numeric, so an int id must be turned into text first, e.g.
	 * String.valueOf(12) gives "12".
	 */
	private String areaId;
	private String userId;

	public String getBookTime() {
		return bookTime;
	}
	public void setBookTime(String bookTime) {
		this.bookTime = bookTime;
	}
	public String getCarModel() {
		return carModel;
	}
	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public String getEndLocation() {
		return endLocation;
	}
	public void setEndLocation(String endLocation) {
		this.endLocation = endLocation;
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
	public String getIsCleaning() {
		return isCleaning;
	}
	public void setIsCleaning(String isCleaning) {
		this.isCleaning = isCleaning;
	}
	public String getIsForHading() {
		return isForHading;
	}
	public void setIsForHading(String isForHading) {
		this.isForHading = isForHading;
	}
	public String getIsPack() {
		return isPack;
	}
	public void setIsPack(String isPack) {
		this.isPack = isPack;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getSingleOrMonth() {
		return singleOrMonth;
	}
	public void setSingleOrMonth(String singleOrMonth) {
		this.singleOrMonth = singleOrMonth;
	}
	public String getStartLocation() {
		return startLocation;
	}
	public void setStartLocation(String startLocation) {
		this.startLocation = startLocation;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
