/*
 * Describes one goods-exchange record: its identifiers, an integer status code, text fields for
 * the reason, remark and failure cause, the goods involved and a self-delivery location. All state
 * is set and read through plain accessors, and toString prints every instance field.
 */
package com.melladex.menchai.bean;

import java.util.List;

//换货通用类
public class ChangeGoodBean extends BaseBean {
	private static final long serialVersionUID = 1898524L;
	
	int id;//	换货ID
	String create_time;//	创建时间
	int order_id;//订单id
	/**
	 * Status is a raw int. The trailing comment lists codes 1 through 8, but nothing here checks
	 * that the value falls in that range.
	 */
	int status;//	状态(1:申请 2:审核成功 3:审核失败4：安排快递 5：销售方代取件6：销售方派件7：检查货品8：换货完成)
	String reason;//	退货理由
	String bak;//	备注
	String change_number;//	退货号
	String change_method;//	退货方式
	/**
	 * Like the fields above it, this has no access modifier, so classes in this package can read
	 * it directly as well as through getUser_id.
	 */
	int user_id;
	String fail_resion;//	未通过原因
	private  List<GoodsBean> goods;//商品详情
	/**
	 * Stays null when no location has been set, and toString then prints null for it.
	 */
	private SelfLocation self_change_location;//	自己去换货地址（包含自己去退货地址）

	/**
	 * This accessor pair is named good_detail_models but reads and writes the goods field, so the
	 * bean-style property name differs from the field name.
	 */
	public List<GoodsBean> getGood_detail_models() {
		return goods;
	}

	public void setGood_detail_models(List<GoodsBean> good_detail_models) {
		this.goods = good_detail_models;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getOrder_id() {
		return order_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getBak() {
		return bak;
	}

	public void setBak(String bak) {
		this.bak = bak;
	}

	public String getChange_number() {
		return change_number;
	}

	public void setChange_number(String change_number) {
		this.change_number = change_number;
	}

	public String getChange_method() {
		return change_method;
	}

	public void setChange_method(String change_method) {
		this.change_method = change_method;
	}
	
	
	
	public int getUser_id() {
		return user_id;
	}

	public String getFail_resion() {
		return fail_resion;
	}

	public void setFail_resion(String fail_resion) {
		this.fail_resion = fail_resion;
	}

	@Override
	public String toString() {
		return "ChangeGoodBean [id=" + id + ", create_time=" + create_time
				+ ", order_id=" + order_id + ", status=" + status + ", reason="
				+ reason + ", bak=" + bak + ", change_number=" + change_number
				+ ", change_method=" + change_method + ", user_id=" + user_id
				+ ", fail_resion=" + fail_resion + ", goods=" + goods
				+ ", self_change_location=" + self_change_location + "]";
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public SelfLocation getSelf_change_location() {
		return self_change_location;
	}

	public void setSelf_change_location(SelfLocation self_change_location) {
		this.self_change_location = self_change_location;
	}
	
	

}
