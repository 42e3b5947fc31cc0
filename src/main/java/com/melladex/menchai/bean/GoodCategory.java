/*
 * Describes one goods category. Its name, parent and root ids, image, ordering and payment flags
 * are kept as strings, and an in-memory isChecked flag sits alongside them. The three-argument
 * constructor fills only the id, name and checked state, while the no-arg constructor leaves every
 * field at its default.
 */
package com.melladex.menchai.bean;

public class GoodCategory extends BaseBean {

	private String id;
	private String category_name;
	private String parent_id;
	private String image_url;//商品分类图片地址
	private String order_number;//排序号
	/**
	 * Both payment flags stay strings. Per their comments "0" means no and "1" means yes, but no
	 * conversion or validation happens here.
	 */
	private String is_internet_pay;//是否在线支付（0：否，1：是）
	private String is_pay_after;//	是否货到付款（0：否，1：是）
	/**
	 * Selection flag that is not part of the other category data. It defaults to false unless the
	 * three-argument constructor or setChecked sets it.
	 */
	private boolean isChecked;//是否选中
	private String root_id;//顶级目录id

	/**
	 * Declaring the three-argument constructor removes Java's implicit default constructor, so
	 * this explicit one keeps new GoodCategory() available.
	 */
	public GoodCategory(){}

	public GoodCategory(String id, String category_name, boolean isChecked) {
		super();
		this.id = id;
		this.category_name = category_name;
		this.isChecked = isChecked;
	}
	

	@Override
	public String toString() {
		return "GoodCategory [id=" + id + ", category_name=" + category_name + ", parent_id=" + parent_id + ", image_url=" + image_url + ", order_number=" + order_number + ", is_internet_pay=" + is_internet_pay + ", is_pay_after=" + is_pay_after + ", isChecked=" + isChecked + ", root_id=" + root_id + "]";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getOrder_number() {
		return order_number;
	}

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	public String getIs_internet_pay() {
		return is_internet_pay;
	}

	public void setIs_internet_pay(String is_internet_pay) {
		this.is_internet_pay = is_internet_pay;
	}

	public String getIs_pay_after() {
		return is_pay_after;
	}

	public void setIs_pay_after(String is_pay_after) {
		this.is_pay_after = is_pay_after;
	}

	/**
	 * Following bean naming for a boolean, this field is exposed as the property checked through
	 * isChecked and setChecked.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getRoot_id() {
		return root_id;
	}

	public void setRoot_id(String root_id) {
		this.root_id = root_id;
	}

	
}
