/*
 * Holds one supermarket item's client_img, order_site and goods_id, each behind a plain getter and
 * setter; SupermarketGoodBeans keeps lists of these.
 */
package com.melladex.menchai.bean;

/**
 * 超市商品模型
 */
public class SupermarketGoodBean extends BaseBean {
    
    private String client_img;
    private String order_site;
    /**
     * An int, so it reads 0 when never set rather than null.
     */
    private int goods_id;
    
    public String getClient_img() {
        return client_img;
    }

    public void setClient_img(String client_img) {
        this.client_img = client_img;
    }

    public String getOrder_site() {
        return order_site;
    }

    public void setOrder_site(String order_site) {
        this.order_site = order_site;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    
}
