/*
 * Holds a time-slot label and whether that slot is checked.
 */
package com.melladex.menchai.bean;

public class HourBean extends BaseBean{
	private String from_to;
	/**
	 * This is a boxed Boolean, so it is null until set, and unboxing that null into a boolean
	 * throws NullPointerException.
	 */
	private Boolean isChecked;

	public String getFrom_to() {
		return from_to;
	}

	public void setFrom_to(String from_to) {
		this.from_to = from_to;
	}

	public Boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}
}
