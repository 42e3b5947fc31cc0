/*
 * Holds a user's smart-locker order statistics: counts for today, yesterday, the running total and
 * boxes not yet opened.
 */
package com.melladex.menchai.bean;

/**
 * 获取用户智能柜的订单统计信息
 * @ClassName: LockerCountBean.
 *
 */
public class LockerCountBean extends BaseBean{
	
	private int today_count;//今天订单数量
	private int yesterday_count;//昨天订单数量
	private int total_count;//累计订单数量
	/**
	 * All four counts are ints that default to 0. Nothing here checks that today's count or the
	 * unopened count stays within the total.
	 */
	private int unopened;//未开箱订单数
	
	public int getToday_count() {
		return today_count;
	}
	public void setToday_count(int today_count) {
		this.today_count = today_count;
	}
	public int getYesterday_count() {
		return yesterday_count;
	}
	public void setYesterday_count(int yesterday_count) {
		this.yesterday_count = yesterday_count;
	}
	public int getTotal_count() {
		return total_count;
	}
	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}
	public int getUnopened() {
		return unopened;
	}
	public void setUnopened(int unopened) {
		this.unopened = unopened;
	}
	
	

}
