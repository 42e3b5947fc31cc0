/*
 * Holds one selectable specification value: its id, its display string and a checked flag kept in
 * memory.
 */
package com.melladex.menchai.bean;

public class GoodsStandardValue extends BaseBean {
	private static final long serialVersionUID = 34531L;
	private String id;//标准值ID
	private String standard_value;//规格值
	/**
	 * Defaults to false. The accessors are isCheched and setCheched, so the bean property name is
	 * cheched.
	 */
	private boolean isCheched;//是否被选中

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getStandard_value() {
		return standard_value;
	}
	public void setStandard_value(String standard_value) {
		this.standard_value = standard_value;
	}
	public boolean isCheched() {
		return isCheched;
	}
	public void setCheched(boolean isCheched) {
		this.isCheched = isCheched;
	}
	@Override
	public String toString() {
		return "GoodsStandardValue [id=" + id + ", standard_value=" + standard_value + ", isCheched=" + isCheched + "]";
	}
	
	
}
