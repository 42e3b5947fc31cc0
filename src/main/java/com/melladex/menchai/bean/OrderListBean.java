/*
 * Holds one entry of an order listing: String fields such as biaohao, status, number, money and
 * type, plus a list of OrderBean. Instances are built by one of three constructors or filled
 * through setters, and each getter returns exactly what was stored. Nothing links the summary
 * fields to the OrderBean values inside order.
 */
package com.melladex.menchai.bean;

import java.util.List;

/**
 * 订单
 */
public class OrderListBean extends BaseBean {
    private String biaohao;//标号
    /**
     * Codes are stored as text, so a check must compare strings, for example
     * "7".equals(getStatus()). An int comparison does not compile, and == on strings tests
     * identity rather than content.
     */
    private String status;//状态 ,0，已下单,1，已取消,2，待确认 3，待配送,4，已取货, 5，待收货,6，待评价,7，已完成

    private String number;//数量
    private String money;//支付金额
    private String type;//支付类型
    private String fapiao;
    private String shifukun;
    private String yufei;
    private String name;
    private String phone;
    private String adress;
    private String youhuiquan;
    private String time;
   
    private List<OrderBean> order;
    
    /**
     * Leaves every field null; the setters fill it afterwards.
     */
    public OrderListBean() {
        super();
    }

    
    /**
     * Takes type before number and money, unlike the fourteen-argument constructor, which takes
     * number, money, type. Because all three are Strings, the compiler will not catch swapped
     * arguments. fapiao, shifukun, yufei, name, phone, adress, youhuiquan and time stay null.
     */
    public OrderListBean(String biaohao,String status, String type, String number,String money, List<OrderBean> order) {
        super();
        this.biaohao = biaohao;
        this.status = status;
        this.type = type;
        this.number = number;
        this.order = order;
        this.money = money;
    }


    /**
     * Assigns each argument to the field of the same name. order is stored by reference, so later
     * changes to that list show through getOrder.
     */
    public OrderListBean(String biaohao, String status, String number,String money, String type, String fapiao, 
            String shifukun, String yufei, String name, String phone,
            String adress, String youhuiquan, String time, List<OrderBean> order) {
        super();
        this.biaohao = biaohao;
        this.status = status;
        this.number = number;
        this.money = money;
        this.type = type;
        this.fapiao = fapiao;
        this.shifukun = shifukun;
        this.yufei = yufei;
        this.name = name;
        this.phone = phone;
        this.adress = adress;
        this.youhuiquan = youhuiquan;
        this.time = time;
        this.order = order;
    }

    
    public String getFapiao() {
        return fapiao;
    }

    public void setFapiao(String fapiao) {
        this.fapiao = fapiao;
    }

    public String getShifukun() {
        return shifukun;
    }

    public void setShifukun(String shifukun) {
        this.shifukun = shifukun;
    }

    public String getYufei() {
        return yufei;
    }

    public void setYufei(String yufei) {
        this.yufei = yufei;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getYouhuiquan() {
        return youhuiquan;
    }

    public void setYouhuiquan(String youhuiquan) {
        this.youhuiquan = youhuiquan;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBiaohao() {
        return biaohao;
    }

    public void setBiaohao(String biaohao) {
        this.biaohao = biaohao;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<OrderBean> getOrder() {
        return order;
    }

    public void setOrder(List<OrderBean> order) {
        this.order = order;
    }

    

    
}
