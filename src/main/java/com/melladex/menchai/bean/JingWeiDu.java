package com.melladex.menchai.bean;

/**
 * A point on the map: latitude (weidu) and longitude (jingdu), with the date and type of the point.
 */
public class JingWeiDu extends BaseBean {

	private static final long serialVersionUID = 520117L;
	private Double weidu;//纬度
	private Double jingdu;//经度
	private String date;
	private String type;

	public JingWeiDu() {
	}

	/**
	 * Latitude first, as the map screen passes (lat, lot).
	 */
	public JingWeiDu(double weidu, double jingdu) {
		this.weidu = weidu;
		this.jingdu = jingdu;
	}

	public Double getWeidu() {
		return weidu;
	}
	public void setWeidu(Double weidu) {
		this.weidu = weidu;
	}
	public Double getJingdu() {
		return jingdu;
	}
	public void setJingdu(Double jingdu) {
		this.jingdu = jingdu;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
