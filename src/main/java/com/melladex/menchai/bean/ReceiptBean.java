/*
 * One invoice title for a selectable list: the title text and whether it is chosen.
 */
package com.melladex.menchai.bean;

//发票抬头
public class ReceiptBean extends BaseBean {

	private static final long serialVersionUID = 468831L;
	/**
	 * The field keeps the key's spelling, since Gson matches field names to keys under its default
	 * policy.
	 */
	private String receipt_tittle;
	private boolean checked;

	public String getReceipt_tittle() {
		return receipt_tittle;
	}
	public void setReceipt_tittle(String receipt_tittle) {
		this.receipt_tittle = receipt_tittle;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
