/*
 * Holds one status text with its create_time and a checked flag; OrderBean.ship_status holds lists
 * of these.
 */
package com.melladex.menchai.bean;

/**
 * 物流信息
 */
public class WuliuBean extends BaseBean {

    private static final long serialVersionUID = 331l;

    private String status;//状态
    private String create_time;//时间
    private boolean isChecked;
    
    /**
     * getName and setName read and write status, and getTime and setTime read and write
     * create_time, so the accessor names differ from the field names.
     */
    public String getName() {
        return status;
    }

    public void setName(String name) {
        this.status = name;
    }

    public String  getTime() {
        return create_time;
    }

    public void setTime(String time) {
        this.create_time = time;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    
}
