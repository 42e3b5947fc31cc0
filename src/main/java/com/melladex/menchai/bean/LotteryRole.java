/*
 * Holds the number of points a lottery draw costs and the rule text for it.
 */
package com.melladex.menchai.bean;

public class LotteryRole extends BaseBean{
	
	/**
	 * This int defaults to 0 when never set, and no range is enforced here.
	 */
	private int lottery_integral;//抽奖所需积分
	private String lottery_role;//抽奖规则
	public int getLottery_integral() {
		return lottery_integral;
	}
	public void setLottery_integral(int lottery_integral) {
		this.lottery_integral = lottery_integral;
	}
	public String getLottery_role() {
		return lottery_role;
	}
	public void setLottery_role(String lottery_role) {
		this.lottery_role = lottery_role;
	}
	

}
