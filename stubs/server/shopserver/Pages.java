/*
 * Stand-in for the shop's back-end server (not served by any registry): the stand-in shop server's
 * HTML pages (the help page, the registration agreement, the share page, detail pages shown in the
 * app's web views).
 */
package shopserver;

/** Small HTML pages. */
class Pages {

	/** The page of a .html / .jsp path, by its file name. */
	static String page(String file) {
		if ("help.html".equals(file)) {
			return html("帮助中心", "<h3>常见问题</h3>"
					+ "<p><b>如何下单？</b> 在首页或分类中选择商品，加入购物车后结算，选择收货地址和配送方式提交订单。</p>"
					+ "<p><b>配送范围和费用？</b> 只配送到已开通的小区，订单满免配送费金额时免配送费。</p>"
					+ "<p><b>如何退换货？</b> 在我的订单中对已收货的订单申请退换货，客服审核后处理。</p>"
					+ "<p><b>积分有什么用？</b> 积分可兑换优惠券，也可在摇一摇中抽奖。</p>"
					+ "<p><b>快递柜取件</b> 在门洞快递中查看包裹和取件码。</p>");
		}
		if ("register.jsp".equals(file)) {
			return html("用户注册协议", "<h3>门差社区用户注册协议</h3>"
					+ "<p>1. 用户应使用本人手机号注册，并妥善保管密码。</p>"
					+ "<p>2. 用户在平台的订单、评价和投诉应真实有效。</p>"
					+ "<p>3. 平台依法保护用户的个人信息。</p>");
		}
		if ("share.html".equals(file)) {
			return html("摇一摇", "<p>下载门差社区，摇一摇好礼拿不停！</p>");
		}
		return html("门差社区", "<p>页面不存在</p>");
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
				+ "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/><title>" + esc(title)
				+ "</title></head><body>" + body + "</body></html>";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
