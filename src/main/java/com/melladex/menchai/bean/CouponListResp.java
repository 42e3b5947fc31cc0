/*
 * Holds a coupon list response: the total count and the list of UserCardBean entries, both set and
 * read through plain accessors.
 */
package com.melladex.menchai.bean;

import java.util.List;

//优惠券
public class CouponListResp extends BaseBean {
	
	
	private int count;//总条数
	private List<UserCardBean> user_card_models;
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<UserCardBean> getUser_card_models() {
		return user_card_models;
	}
	public void setUser_card_models(List<UserCardBean> user_card_models) {
		this.user_card_models = user_card_models;
	}
	

}
