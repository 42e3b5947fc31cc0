/*
 * Holds a single collected-goods id. Unlike most beans here, it does not extend BaseBean.
 */
package com.melladex.menchai.bean;

public class CollectBean {
	
	private String collect_id;//收藏商品id

	public String getCollect_id() {
		return collect_id;
	}

	public void setCollect_id(String collect_id) {
		this.collect_id = collect_id;
	}
	
	

}
