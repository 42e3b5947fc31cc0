package com.melladex.menchai.bean;

/**
 * One picture of a goods, shown in the goods details' picture pager.
 */
public class GoodsImgBean extends BaseBean {

	private static final long serialVersionUID = 640219L;
	private String image;//图片地址

	public GoodsImgBean() {
	}

	public GoodsImgBean(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
}
