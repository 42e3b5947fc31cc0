/*
 * Holds one region's id, name and pinyin plus a checked flag. The accessors use other names than
 * the fields: getRegionID for id, getRegionName for name and getPinyi for pinyin.
 */
package com.melladex.menchai.bean;

public class RegionBean extends BaseBean {

	private static final long serialVersionUID = 113416l;
	private String id;
	private String name;
	/**
	 * Public, so it can also be read or written directly, bypassing getPinyi and setPinyi.
	 */
	public String pinyin;
	private boolean isChecked_;
	
	public String getRegionID() {
		return id;
	}

	public void setRegionID(String regionID) {
		this.id = regionID;
	}

	public String getRegionName() {
		return name;
	}

	public void setRegionName(String regionName) {
		this.name= regionName;
	}

	public String getPinyi() {
		return pinyin;
	}

	public void setPinyi(String pinyi) {
		this.pinyin = pinyi;
	}

    public boolean isChecked_() {
        return isChecked_;
    }

    public void setChecked_(boolean isChecked_) {
        this.isChecked_ = isChecked_;
    }

    @Override
    public String toString() {
        return "RegionBean [id=" + id + ", name=" + name + ", pinyi=" + pinyin
                + ", isChecked_=" + isChecked_ + "]";
    }
	
	

	

	
}
