/*
 * Describes one area and which service types are open in it: an area_id, an area name and a father
 * value, then six is_open_ flags. All values are Strings. Each method only stores or returns one
 * field, except toString, which prints all nine. No method combines the flags or checks their
 * values.
 */
package com.melladex.menchai.bean;

/**
 * 服务类型开通的城市
 */
public class ServiceOpenBean extends BaseBean {

    /**
     * The samples in these comments show area_id and father as digit strings such as 500156 and
     * 50. Because they are kept as text, leading zeros survive and comparison is by string
     * equality.
     */
    private String area_id;// : 500156,
    private String area;// 	： 重庆市,
    private String father;// : 50,
    /**
     * Going by the sample values, an open service is marked with the text "1", so a check reads
     * "1".equals(getIs_open_move()). A null flag or any other text fails that test.
     */
    private String is_open_move;// : 1,搬家
    private String is_open_locak;// 	: 1 ,修锁
    private String is_open_cleaning;// 	:1,保洁
    private String is_open_hydropower;// :1,水暖电
    private String is_open_homeappliances;// :   1 ,家电
    private String is_open_digital;// : 1 数码
    public String getArea_id() {
        return area_id;
    }
    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }
    public String getArea() {
        return area;
    }
    public void setArea(String area) {
        this.area = area;
    }
    public String getFather() {
        return father;
    }
    public void setFather(String father) {
        this.father = father;
    }
    public String getIs_open_move() {
        return is_open_move;
    }
    public void setIs_open_move(String is_open_move) {
        this.is_open_move = is_open_move;
    }
    public String getIs_open_locak() {
        return is_open_locak;
    }
    public void setIs_open_locak(String is_open_locak) {
        this.is_open_locak = is_open_locak;
    }
    public String getIs_open_cleaning() {
        return is_open_cleaning;
    }
    public void setIs_open_cleaning(String is_open_cleaning) {
        this.is_open_cleaning = is_open_cleaning;
    }
    public String getIs_open_hydropower() {
        return is_open_hydropower;
    }
    public void setIs_open_hydropower(String is_open_hydropower) {
        this.is_open_hydropower = is_open_hydropower;
    }
    public String getIs_open_homeappliances() {
        return is_open_homeappliances;
    }
    public void setIs_open_homeappliances(String is_open_homeappliances) {
        this.is_open_homeappliances = is_open_homeappliances;
    }
    public String getIs_open_digital() {
        return is_open_digital;
    }
    public void setIs_open_digital(String is_open_digital) {
        this.is_open_digital = is_open_digital;
    }
    @Override
    public String toString() {
        return "ServiceOpenBean [area_id=" + area_id + ", area=" + area
                + ", father=" + father + ", is_open_move=" + is_open_move
                + ", is_open_locak=" + is_open_locak + ", is_open_cleaning="
                + is_open_cleaning + ", is_open_hydropower="
                + is_open_hydropower + ", is_open_homeappliances="
                + is_open_homeappliances + ", is_open_digital="
                + is_open_digital + "]";
    }

    
}
