/*
 * Holds the peisong and peisong_fee values as two Strings, the same pair that CommunityBean
 * stores, so both must be parsed before any arithmetic.
 */
package com.melladex.menchai.bean;

//配送费 (minimum order amount and delivery fee)
public class GoodsDeliveryFeeBean extends BaseBean {

	private static final long serialVersionUID = 434865L;
	private String peisong;
	private String peisong_fee;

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
}
