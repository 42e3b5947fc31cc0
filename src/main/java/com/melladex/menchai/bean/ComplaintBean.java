/*
 * Holds one property complaint as Strings: type, text, status, a unit number and up to three image
 * fields. Each image has its own field instead of a list, so there is no place for a fourth
 * picture, and any unused slot stays null.
 */
package com.melladex.menchai.bean;

//物业投诉
public class ComplaintBean extends BaseBean {

	private static final long serialVersionUID = 519515L;
	/**
	 * complaint_type and status are free text, and no set of allowed values is enforced here.
	 */
	private String complaint_type;
	private String content;
	private String image1;
	private String image2;
	private String image3;
	private String status;
	private String unit_number;

	public String getComplaint_type() {
		return complaint_type;
	}
	public void setComplaint_type(String complaint_type) {
		this.complaint_type = complaint_type;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getUnit_number() {
		return unit_number;
	}
	public void setUnit_number(String unit_number) {
		this.unit_number = unit_number;
	}
}
