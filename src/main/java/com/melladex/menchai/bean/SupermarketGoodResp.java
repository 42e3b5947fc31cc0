/*
 * Top of a three-level response: it holds a list of SupermarketGoodBeans, each of which holds
 * SupermarketGoodBean items, plus one SupermarketIndexAdBean alongside the list.
 */
package com.melladex.menchai.bean;

import java.util.List;

/**
 * 超市推荐商品返回
 */
public class SupermarketGoodResp extends BaseBean {
    
    /**
     * Both fields are package-private and null until set, and the setters keep the given
     * references.
     */
    List<SupermarketGoodBeans> supermarket_good_beans;
    
    SupermarketIndexAdBean supermarket_index_ad_bean;
    
    public SupermarketIndexAdBean getSupermarket_index_ad_bean() {
        return supermarket_index_ad_bean;
    }

    public void setSupermarket_index_ad_bean(
            SupermarketIndexAdBean supermarket_index_ad_bean) {
        this.supermarket_index_ad_bean = supermarket_index_ad_bean;
    }

    public List<SupermarketGoodBeans> getSupermarket_good_beans() {
        return supermarket_good_beans;
    }

    public void setSupermarket_good_beans(
            List<SupermarketGoodBeans> supermarket_good_beans) {
        this.supermarket_good_beans = supermarket_good_beans;
    }

    
    
   
    
}
