/*
 * One top-up amount option: its id, two amounts kept as text, and a selection flag.
 */
package com.melladex.menchai.bean;

//充值金额
public class MoneyBean extends BaseBean {

	private static final long serialVersionUID = 664162L;
	private String id;
	private String money;
	private String prise;
	/**
	 * Starts false unless the reply carries the key, so a freshly parsed list of options has none
	 * selected.
	 */
	private boolean checked;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getPrise() {
		return prise;
	}
	public void setPrise(String prise) {
		this.prise = prise;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
