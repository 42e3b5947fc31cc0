/*
 * Describes one community and, through the ORMLite annotations, also maps it to a local table in
 * which each annotated field becomes a column named after the field. ORMLite builds rows by
 * reflection, so the implicit no-argument constructor must stay, and renaming a field renames its
 * column, which breaks rows already stored under the old name.
 */
package com.melladex.menchai.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//小区 (community); also the local table of the chosen community (CommunityDBUtils)
@DatabaseTable
public class CommunityBean extends BaseBean {

	private static final long serialVersionUID = 445897L;
	/**
	 * id = true makes this the primary key, so two rows with the same id cannot both be stored. An
	 * unset id is 0.
	 */
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private String area;
	@DatabaseField
	private String area_id;
	@DatabaseField
	private String city;
	@DatabaseField
	private String city_id;
	@DatabaseField
	private String community_name;
	@DatabaseField
	private String complaint_number;
	@DatabaseField
	private String image_url;
	/**
	 * is_send is public, unlike the other fields, so code can read or write it without the setter.
	 * ORMLite reaches every annotated field by reflection regardless of its access level.
	 */
	@DatabaseField
	public int is_send;
	@DatabaseField
	private String kefu_number;
	@DatabaseField
	private String peisong;
	@DatabaseField
	private String peisong_fee;
	@DatabaseField
	private String pinyi;
	@DatabaseField
	private String province;
	@DatabaseField
	private String province_id;

	/**
	 * This id is an int, while AddressBean keeps community_id as a String, so matching the two
	 * needs a conversion.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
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
	public String getCommunity_name() {
		return community_name;
	}
	public void setCommunity_name(String community_name) {
		this.community_name = community_name;
	}
	public String getComplaint_number() {
		return complaint_number;
	}
	public void setComplaint_number(String complaint_number) {
		this.complaint_number = complaint_number;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public int getIs_send() {
		return is_send;
	}
	public void setIs_send(int is_send) {
		this.is_send = is_send;
	}
	public String getKefu_number() {
		return kefu_number;
	}
	public void setKefu_number(String kefu_number) {
		this.kefu_number = kefu_number;
	}
	public String getPeisong() {
		return peisong;
	}
	public void setPeisong(String peisong) {
		this.peisong = peisong;
	}
	public String getPeisong_fee() {
		return peisong_fee;
	}
	public void setPeisong_fee(String peisong_fee) {
		this.peisong_fee = peisong_fee;
	}
	public String getPinyi() {
		return pinyi;
	}
	public void setPinyi(String pinyi) {
		this.pinyi = pinyi;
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
}
