/*
 * Holds one return request: ids linking it to an order and a user, the reason, amount, refund
 * channel and account, a numeric status, the returned goods and a SelfLocation. Fields without a
 * modifier are package-private, so classes in this package can read and write them without the
 * accessors. Every method is a plain getter or setter. None checks status against the listed codes
 * or derives return_money from goods.
 */
package com.melladex.menchai.bean;

import java.util.List;

public class ReturnGoodBean extends BaseBean{

    /**
     * Same number as OrderBean.serialVersionUID; it matters only when Java serialization applies
     * to this class.
     */
    private static final long serialVersionUID = 1898524l;
    int id;//退货订单id
    int order_id;//订单id（外键）
    String create_time;//日期时间
    String reason;//退货原因（列表）
    String bak;//备注说明
    String return_money;//退货金额
    /**
     * A new instance starts at 0, the first listed code, until setStatus or a mapper writes
     * another value. Values outside 0 to 6 are stored unchanged.
     */
    int status;//0，取消退货，1申请退货，2，已收到用户退货，3，退款处理中，4，退款失败，5，退款成功,6,降级为换货
    String jiaoyi_number;//支付宝交易号
    String pay_type;//支付方式（支付宝，微信，余额，返现）
    String pay_number;//支付账户
    String pay_name;//支付账号名
    String return_method;//退货方式（退回余额，支付宝，微信）
    int user_id;//用户id
    /**
     * Defaults to 0, and fail_resion to null; neither is set together with status here.
     */
    int is_return_good;
    String fail_resion;
    private List<GoodsBean> goods;
    private SelfLocation self_change_location;
    
    
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getOrder_id() {
        return order_id;
    }
    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }
    public String getCreate_time() {
        return create_time;
    }
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    public String getReason() {
        return reason;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }
    public String getBak() {
        return bak;
    }
    public void setBak(String bak) {
        this.bak = bak;
    }
    public String getReturn_money() {
        return return_money;
    }
    public void setReturn_money(String return_money) {
        this.return_money = return_money;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getJiaoyi_number() {
        return jiaoyi_number;
    }
    public void setJiaoyi_number(String jiaoyi_number) {
        this.jiaoyi_number = jiaoyi_number;
    }
    public String getPay_type() {
        return pay_type;
    }
    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
    public String getPay_number() {
        return pay_number;
    }
    public void setPay_number(String pay_number) {
        this.pay_number = pay_number;
    }
    public String getPay_name() {
        return pay_name;
    }
    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }
    public String getReturn_method() {
        return return_method;
    }
    public void setReturn_method(String return_method) {
        this.return_method = return_method;
    }
    public int getUser_id() {
        return user_id;
    }
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
    public int getIs_return_good() {
        return is_return_good;
    }
    public void setIs_return_good(int is_return_good) {
        this.is_return_good = is_return_good;
    }
    /**
     * goods is exposed under the property name good_detail_models, so getter-based mapping sees
     * that name while field-based mapping sees goods. The list is stored and returned by
     * reference.
     */
    public List<GoodsBean> getGood_detail_models() {
        return goods;
    }
    public void setGood_detail_models(List<GoodsBean> good_detail_models) {
        this.goods = good_detail_models;
    }
    /**
     * Static, so it returns the constant without needing an instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    
    public String getFail_resion() {
        return fail_resion;
    }
    public void setFail_resion(String fail_resion) {
        this.fail_resion = fail_resion;
    }
    public SelfLocation getSelf_change_location() {
        return self_change_location;
    }
    public void setSelf_change_location(SelfLocation self_change_location) {
        this.self_change_location = self_change_location;
    }
    
    
    
}
