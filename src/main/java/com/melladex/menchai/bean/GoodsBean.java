/*
 * Gathers every field a goods item may carry: descriptive text, prices, five image slots plus an
 * icon and a client image, two quantity fields, and ids for the goods, the cart line and the order
 * line. It also holds return and exchange flags and a checked flag. Nothing is computed or
 * validated, and unset fields stay null, 0 or false. Prices are Strings, so any total needs
 * parsing first.
 */
package com.melladex.menchai.bean;

//商品 (goods; also a cart line and an order line)
public class GoodsBean extends BaseBean {

	/**
	 * Java serialization compares this value with a stored copy's, so changing it makes copies
	 * serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 298828L;
	/**
	 * id and good_id are separate fields, and nothing here keeps them equal, so read the one that
	 * the source of the data fills.
	 */
	private String id;
	private String baozhiqi;
	private String brand_name;
	/**
	 * cart_id and order_goods_id are independent Strings, and either one is null when the object
	 * was not given it.
	 */
	private String cart_id;
	private String category_id;
	private String client_image;
	private String commit_number;
	private String cunchutiaojian;
	/**
	 * goodStatus is camelCase among underscore names, so its accessors are getGoodStatus and
	 * setGoodStatus.
	 */
	private int goodStatus;
	private String good_descr;
	private String good_id;
	private String good_recommend_title;
	/**
	 * good_standards, standard and standards are three separate Strings, and setting one leaves
	 * the other two untouched.
	 */
	private String good_standards;
	private String good_title;
	/**
	 * goods_number and num are both int counts that start at 0. Nothing here ties one to the
	 * other, so changing a quantity means choosing the field the reader actually uses.
	 */
	private int goods_number;
	private String icon;
	/**
	 * There are five fixed image fields rather than a list, so a caller collecting pictures must
	 * read each one and skip the nulls.
	 */
	private String image1;
	private String image2;
	private String image3;
	private String image4;
	private String image5;
	/**
	 * is_change and is_return are Strings, not booleans, so checks on them must compare text.
	 */
	private String is_change;
	private String is_return;
	private String made_in;
	private String made_number;
	private String menchai_code;
	/**
	 * now_price and old_price are text, so a discount or total needs both parsed.
	 * Double.parseDouble throws NullPointerException on null and NumberFormatException on a
	 * non-numeric string.
	 */
	private String now_price;
	private int num;
	private String old_price;
	private String order_goods_id;
	private String peiliao;
	private String sell_number;
	private String shouhou;
	private String standard;
	private String standards;
	private String use_method;
	/**
	 * checked starts false, and its getter takes the boolean form isChecked, unlike the String is_
	 * flags above.
	 */
	private boolean checked;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBaozhiqi() {
		return baozhiqi;
	}
	public void setBaozhiqi(String baozhiqi) {
		this.baozhiqi = baozhiqi;
	}
	public String getBrand_name() {
		return brand_name;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	public String getCart_id() {
		return cart_id;
	}
	public void setCart_id(String cart_id) {
		this.cart_id = cart_id;
	}
	public String getCategory_id() {
		return category_id;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	public String getClient_image() {
		return client_image;
	}
	public void setClient_image(String client_image) {
		this.client_image = client_image;
	}
	public String getCommit_number() {
		return commit_number;
	}
	public void setCommit_number(String commit_number) {
		this.commit_number = commit_number;
	}
	public String getCunchutiaojian() {
		return cunchutiaojian;
	}
	public void setCunchutiaojian(String cunchutiaojian) {
		this.cunchutiaojian = cunchutiaojian;
	}
	public int getGoodStatus() {
		return goodStatus;
	}
	public void setGoodStatus(int goodStatus) {
		this.goodStatus = goodStatus;
	}
	public String getGood_descr() {
		return good_descr;
	}
	public void setGood_descr(String good_descr) {
		this.good_descr = good_descr;
	}
	public String getGood_id() {
		return good_id;
	}
	public void setGood_id(String good_id) {
		this.good_id = good_id;
	}
	public String getGood_recommend_title() {
		return good_recommend_title;
	}
	public void setGood_recommend_title(String good_recommend_title) {
		this.good_recommend_title = good_recommend_title;
	}
	public String getGood_standards() {
		return good_standards;
	}
	public void setGood_standards(String good_standards) {
		this.good_standards = good_standards;
	}
	public String getGood_title() {
		return good_title;
	}
	public void setGood_title(String good_title) {
		this.good_title = good_title;
	}
	public int getGoods_number() {
		return goods_number;
	}
	public void setGoods_number(int goods_number) {
		this.goods_number = goods_number;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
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
	public String getIs_change() {
		return is_change;
	}
	public void setIs_change(String is_change) {
		this.is_change = is_change;
	}
	public String getIs_return() {
		return is_return;
	}
	public void setIs_return(String is_return) {
		this.is_return = is_return;
	}
	public String getMade_in() {
		return made_in;
	}
	public void setMade_in(String made_in) {
		this.made_in = made_in;
	}
	public String getMade_number() {
		return made_number;
	}
	public void setMade_number(String made_number) {
		this.made_number = made_number;
	}
	public String getMenchai_code() {
		return menchai_code;
	}
	public void setMenchai_code(String menchai_code) {
		this.menchai_code = menchai_code;
	}
	public String getNow_price() {
		return now_price;
	}
	public void setNow_price(String now_price) {
		this.now_price = now_price;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getOld_price() {
		return old_price;
	}
	public void setOld_price(String old_price) {
		this.old_price = old_price;
	}
	public String getOrder_goods_id() {
		return order_goods_id;
	}
	public void setOrder_goods_id(String order_goods_id) {
		this.order_goods_id = order_goods_id;
	}
	public String getPeiliao() {
		return peiliao;
	}
	public void setPeiliao(String peiliao) {
		this.peiliao = peiliao;
	}
	public String getSell_number() {
		return sell_number;
	}
	public void setSell_number(String sell_number) {
		this.sell_number = sell_number;
	}
	public String getShouhou() {
		return shouhou;
	}
	public void setShouhou(String shouhou) {
		this.shouhou = shouhou;
	}
	public String getStandard() {
		return standard;
	}
	public void setStandard(String standard) {
		this.standard = standard;
	}
	public String getStandards() {
		return standards;
	}
	public void setStandards(String standards) {
		this.standards = standards;
	}
	public String getUse_method() {
		return use_method;
	}
	public void setUse_method(String use_method) {
		this.use_method = use_method;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
