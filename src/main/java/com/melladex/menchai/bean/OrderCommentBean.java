package com.melladex.menchai.bean;

import java.util.List;

/**
 * Comment on an order, sent to the server as JSON: the order, the user and one entry per goods.
 */
public class OrderCommentBean extends BaseBean {

	private static final long serialVersionUID = 480613L;
	private String orderId;//订单id
	private String userId;//用户id
	private List<OrderGoods> commentsBeans;//每个商品的评价

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public List<OrderGoods> getCommentsBeans() {
		return commentsBeans;
	}
	public void setCommentsBeans(List<OrderGoods> commentsBeans) {
		this.commentsBeans = commentsBeans;
	}

	/**
	 * Comment on one goods of the order. An inner class, created with com.new OrderGoods().
	 */
	public class OrderGoods extends BaseBean {

		private static final long serialVersionUID = 480614L;
		private String goodId;//商品id
		private int star;//星级
		private String content;//评价内容

		public String getGoodId() {
			return goodId;
		}
		public void setGoodId(String goodId) {
			this.goodId = goodId;
		}
		public int getStar() {
			return star;
		}
		public void setStar(int star) {
			this.star = star;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
	}
}
