/*
 * Wraps the list of carousel ads from one reply; the list is null when the reply has no data key.
 */
package com.melladex.menchai.bean;

import java.util.List;

//轮播广告返回结果解析
public class ScrollAdResp extends BaseBean {

	private static final long serialVersionUID = 572560L;
	private List<ScrollAdBean> data;

	public List<ScrollAdBean> getData() {
		return data;
	}
	public void setData(List<ScrollAdBean> data) {
		this.data = data;
	}
}
