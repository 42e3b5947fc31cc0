/*
 * Wraps what a payment call returns: an OrderBean, a string map under alipayData_, a
 * ServiceListBean and a MoneyBean, each behind a plain getter and setter.
 */
package com.melladex.menchai.bean;

import java.util.Map;

/**
 * 支付返回的数据数据
 */
public class PaymentBean extends BaseBean {
    private OrderBean orderBean;
    
    private Map<String, String> alipayData_;
    
    private ServiceListBean serviceBean;
    
    private MoneyBean money;

    //1，优惠券对象，2，订单对象
    private String type;

    /**
     * setType neither checks nor clears orderBean, serviceBean or money, so type and the holder
     * actually filled can disagree; each holder is null until set.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, String> getAlipayData_() {
        return alipayData_;
    }

    public void setAlipayData_(Map<String, String> alipayData_) {
        this.alipayData_ = alipayData_;
    }

    public OrderBean getOrderBean() {
        return orderBean;
    }

    public void setOrderBean(OrderBean orderBean) {
        this.orderBean = orderBean;
    }

    public ServiceListBean getServiceBean() {
        return serviceBean;
    }

    public void setServiceBean(ServiceListBean serviceBean) {
        this.serviceBean = serviceBean;
    }

    public MoneyBean getMoney() {
        return money;
    }

    public void setMoney(MoneyBean money) {
        this.money = money;
    }
    
    
}
