package com.melladex.menchai.bean;

import java.util.Calendar;

//预约日期 (a day shown in the booking popups)
public class DayBean extends BaseBean {

	private static final long serialVersionUID = 614929L;
	private int day;
	private boolean isChecked;
	private int month;
	private String week;

	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public boolean getIsChecked() {
		return isChecked;
	}
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	/** The lists start today, so a month earlier than the current one is next year's. */
	public int getYear() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR) + (month < c.get(Calendar.MONTH) + 1 ? 1 : 0);
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
}
