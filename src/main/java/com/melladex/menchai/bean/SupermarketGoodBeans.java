/*
 * Groups a list of SupermarketGoodBean under one src_name and src_id; SupermarketGoodResp holds a
 * list of these groups.
 */
package com.melladex.menchai.bean;

import java.util.List;

/**
 * 超市商品集合模型（供外服务）
 */
public class SupermarketGoodBeans extends BaseBean {
    
    private String src_name;// 供应商名称
    
    
    /**
     * Package-private and stored by reference: setSupermarket_good_models keeps the caller's list,
     * and same-package code can reach the field without the accessors.
     */
    List<SupermarketGoodBean> supermarket_good_models; // 超市推荐商品
    
    private int src_id;//	: 供应商id：
    
    
    public String getSrc_name() {
        return src_name;
    }

    public void setSrc_name(String src_name) {
        this.src_name = src_name;
    }

    public List<SupermarketGoodBean> getSupermarket_good_models() {
        return supermarket_good_models;
    }

    public void setSupermarket_good_models(
            List<SupermarketGoodBean> supermarket_good_models) {
        this.supermarket_good_models = supermarket_good_models;
    }

    public int getSrc_id() {
        return src_id;
    }

    public void setSrc_id(int src_id) {
        this.src_id = src_id;
    }

    
}
