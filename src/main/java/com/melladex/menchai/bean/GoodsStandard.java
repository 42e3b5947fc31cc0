/*
 * Describes one specification of a goods item: its name, the default value string, the list of
 * possible values and the value that has been picked. The picked value is held as a reference
 * separate from the list, so keeping the two in step is left to callers. toString prints every
 * field.
 */
package com.melladex.menchai.bean;

import java.util.List;

public class GoodsStandard extends BaseBean{
	private static final long serialVersionUID = 34531L;
	private String id;//对应商品id
	private String standard_name;//商品规格名称
	private String standard_value;//商品默认规格
	private List<GoodsStandardValue> stand_values;
	/**
	 * Null until a value is chosen. Setting it does not change the isCheched flag of any entry in
	 * stand_values.
	 */
	private GoodsStandardValue checkedValue;//已经选中的数据

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getStandard_name() {
		return standard_name;
	}
	public void setStandard_name(String standard_name) {
		this.standard_name = standard_name;
	}

	public List<GoodsStandardValue> getStand_values() {
		return stand_values;
	}
	public void setStand_values(List<GoodsStandardValue> stand_values) {
		this.stand_values = stand_values;
	}
	public GoodsStandardValue getCheckedValue() {
		return checkedValue;
	}
	public void setCheckedValue(GoodsStandardValue checkedValue) {
		this.checkedValue = checkedValue;
	}
	public String getStandard_value() {
		return standard_value;
	}
	public void setStandard_value(String standard_value) {
		this.standard_value = standard_value;
	}
	@Override
	public String toString() {
		return "GoodsStandard [id=" + id + ", standard_name=" + standard_name + ", standard_value=" + standard_value + ", stand_values=" + stand_values + ", checkedValue=" + checkedValue + "]";
	}

}
