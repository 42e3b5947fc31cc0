/*
 * Sends form-encoded POST requests for service areas, categories, orders, ratings, payment and
 * share content, and reports each outcome to the caller's Handler as a Message. Every method
 * builds AjaxParams from its string arguments, posts them to the caller-supplied url through
 * FinalHttp, and handles the reply in an AjaxCallBack. On a reply, the body is parsed into
 * ResultBaseBean, and the code "001" selects a success what-code; any other code, a null parse or
 * an exception selects that method's paired failure what-code with a text message. Every callback
 * writes the static msg_ field and then sends it, so all requests share that one field.
 */
package com.melladex.menchai.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melladex.menchai.bean.ContentBean;
import com.melladex.menchai.bean.ResultBaseBean;
import com.melladex.menchai.bean.ServiceBean;
import com.melladex.menchai.bean.ServiceListBean;
import com.melladex.menchai.bean.ServiceListResp;
import com.melladex.menchai.bean.ServiceOpenBean;
import com.melladex.menchai.bean.ServiceResp;
import com.melladex.menchai.util.FinalHttp;
import com.melladex.menchai.util.GsonUtil;
import com.melladex.menchai.util.LogUtil;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ServiceApi {

	/**
	 * Holds the Message built by whichever callback ran last; each callback assigns it and calls
	 * sendToTarget on it in the same method, so its value is only meaningful within that callback.
	 */
	static Message msg_=null;
	
	/**
	 * 
	 * @Title: getOpenSerByAreaId 
	 * @Description: 通过areaId获取已开通的服务
	 * @param handler
	 * @param context
	 * @param areaId
	 * @param url
	 */
	public static void getOpenSerByAreaId(final Handler handler ,final Context context, String areaId, final String url) {
		// A new client and a new parameter set are made on every call, so no field from an earlier
		// request leaks into this one.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("areaId", areaId);
		// The outcome comes back only through this callback, since the method returns void; the
		// caller's Handler must be ready for both the success code and the failure code before
		// calling.
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					// Any exception while parsing the body or reading its fields, such as a
					// malformed reply, falls into the catch below and becomes the generic failure
					// message.
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						// If the reply has no code, getCode() returns null and equals throws a
						// NullPointerException, so that case also ends in the catch with what-code
						// 7103.
						if(result.getCode().equals("001")) {
							// The data field is decoded a second time, into the bean that this
							// request returns, so a valid envelope with unreadable data still ends
							// in the catch.
							ServiceOpenBean resp = (ServiceOpenBean) GsonUtil.getObject(result.getData(), ServiceOpenBean.class);
							// obtainMessage fills in what and obj and sets this handler as the
							// target; 7102 carries the ServiceOpenBean, and 7103 carries a String
							// in every failure path.
							msg_ = handler.obtainMessage(7102, resp);
						}else{
							// The server's own desc text is forwarded unchanged, so a rejected
							// request shows the server's wording rather than the fixed text.
							msg_ = handler.obtainMessage(7103, result.getDesc());
						}
					}else{
						// A null parse result gets the fixed apology text under the same failure
						// code as a server rejection.
						msg_ = handler.obtainMessage(7103, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7103, "抱歉，加载失败，我们仍需努力。");
				}
				
				// Each branch and the catch assign msg_ before this point, so exactly one message
				// is sent for every reply that reaches onSuccess.
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Transport failures, such as no network or an HTTP error, use the same what-code
				// as server rejections and differ only in the obj text, so the handler can only
				// tell them apart by reading the string.
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7103, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
		
	}
	
	/**
	 * 
	 * @Title: getCategoryList 
	 * @Description: 通过类别ID加载服务列表
	 * @param handler
	 * @param context
	 * @param parentId
	 * @param url
	 */
	public static void getCategoryList(final Handler handler ,final Context context, String parentId, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The category is selected by a single parentId field; success sends 7104 and failure
		// sends 7105.
		params.put("parentId", parentId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")) {
							// This reply's data goes through GsonUtil.getService rather than
							// getObject, and the ServiceResp it returns is sent as obj.
							ServiceResp resp = GsonUtil.getService(result.getData());
							msg_ = handler.obtainMessage(7104, resp);
						}else{
							msg_ = handler.obtainMessage(7105, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(7105, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7105, "抱歉，加载失败，我们仍需努力。");
				}
				
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7105, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
		
	}
	
	/**
	 * 
	 * @Title: saveOrder 
	 * @Description: 客户下单
	 * @param handler
	 * @param context
	 * @param orderBean
	 * @param url
	 */
	public static void saveOrder(final Handler handler ,final Context context, String orderBean, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The whole order travels as a single string value under the key orderBean, so the caller
		// must build that string before calling.
		params.put("orderBean", orderBean);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")) {
							// A successful order reply is decoded into a ServiceListBean and sent
							// as 7111; every failure path uses 7112.
							ServiceListBean list = (ServiceListBean) GsonUtil.getObject(result.getData(), ServiceListBean.class);
							msg_ = handler.obtainMessage(7111,  list);
						}else{
							msg_ = handler.obtainMessage(7112, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(7112, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7112, "抱歉，加载失败，我们仍需努力。");
				}
				
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7112, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
		
	}
	
	/**
	 * 
	 * @Title: getOrderList 
	 * @Description: 获取用户的订单列表
	 * @param handler
	 * @param context
	 * @param userId
	 * @param type
	 * @param pageNo
	 * @param url
	 */
	public static void getOrderList(final Handler handler ,final Context context, String userId,String type, String pageNo,final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The three fields userId, type and pageNo are sent as strings, so the caller formats the
		// page number, for example "1", before calling.
		params.put("userId", userId);
		params.put("type", type);
		params.put("pageNo", pageNo);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")) {
							// The list data is decoded by GsonUtil.getServiceList, and the
							// ServiceListResp is sent under 7113; failures use 7114.
							ServiceListResp resp = GsonUtil.getServiceList(result.getData());
							msg_ = handler.obtainMessage(7113, resp);
						}else{
							msg_ = handler.obtainMessage(7114, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(7114, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7114, "抱歉，加载失败，我们仍需努力。");
				}
				
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7114, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
		
	}

	/**
	 * 
	 * @Title: getOrderInfo 
	 * @Description: 获取订单信息
	 * @param handler
	 * @param context
	 * @param orderId
	 * @param url
	 */
	public static void getOrderInfo(final Handler handler ,final Context context, String orderId,final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// A single orderId selects the order; its details come back as a ServiceListBean under
		// 7115, with 7116 for failures.
		params.put("orderId", orderId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")) {
							ServiceListBean resp = (ServiceListBean) GsonUtil.getObject(result.getData(), ServiceListBean.class);
							msg_ = handler.obtainMessage(7115, resp);
						}else{
							msg_ = handler.obtainMessage(7116, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(7116, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7116, "抱歉，加载失败，我们仍需努力。");
				}
				
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7116, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
		
	}
	
	/**
	 * 
	 * @Title: updateOrder 
	 * @Description: 更新订单
	 * @param handler
	 * @param context
	 * @param orderId
	 * @param url
	 */
	public static void updateOrder(final Handler handler ,final Context context, String orderId,final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Only orderId is sent; the reply is decoded the same way as in getOrderInfo.
		params.put("orderId", orderId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")) {
							ServiceListBean resp = (ServiceListBean) GsonUtil.getObject(result.getData(), ServiceListBean.class);
							// Uses 7127/7128, the same pair as payServiceOrder, so a handler that
							// listens for both requests cannot tell from what alone which one
							// finished.
							msg_ = handler.obtainMessage(7127,  resp);
						}else{
							msg_ = handler.obtainMessage(7128, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(7128, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7128, "抱歉，加载失败，我们仍需努力。");
				}
				
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7128, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
		
	}
	
	/**
	 * 
	 * @Title: getCategorysBySearch 
	 * @Description: 通过关键字搜索服务列表
	 * @param handler
	 * @param context
	 * @param categoryName
	 * @param url
	 */
	public static void getCategorysBySearch(final Handler handler ,final Context context, String categoryName, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The search term is sent as categoryName exactly as the caller passed it.
		params.put("categoryName", categoryName);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")) {
							// GsonUtil.SearchService turns the data into a List of ServiceBean,
							// and the whole list is the message obj under 7133; failures use 7134.
							List<ServiceBean> resp = GsonUtil.SearchService(result.getData());
							msg_ = handler.obtainMessage(7133, resp);
						}else{
							msg_ = handler.obtainMessage(7134, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(7134, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7134, "抱歉，加载失败，我们仍需努力。");
				}
				
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7134, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
		
	}
	
	/**
	 * 
	 * @Title: assessOrder 
	 * @Description: 评论订单
	 * @param handler
	 * @param context
	 * @param userId
	 * @param orderId
	 * @param merchantId
	 * @param star
	 * @param url
	 */
	public static void assessOrder(final Handler handler ,final Context context, String userId, String orderId,String merchantId,String star, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The rating request sends four fields: userId, orderId, merchantId and star, all passed
		// through as strings.
		params.put("userId", userId);
		params.put("orderId", orderId);
		params.put("merchantId", merchantId);
		params.put("star", star);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")) {
							// On success no data is decoded; the desc text is sent under 7131, so
							// obj is a String for both 7131 and 7132.
							msg_ = handler.obtainMessage(7131, result.getDesc());
						}else{
							msg_ = handler.obtainMessage(7132, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(7132, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7132, "抱歉，加载失败，我们仍需努力。");
				}
				
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7132, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
		
	}
	
	/**
	 * 
	 * @Title: payServiceOrder 
	 * @Description: 支付订单
	 * @param handler
	 * @param context
	 * @param orderId
	 * @param payType
	 * @param payMoney
	 * @param payNumber
	 * @param cardId
	 * @param url
	 */
	public static void payServiceOrder(final Handler handler ,final Context context, String orderId, String payType,String payMoney,String payNumber, String cardId, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Five payment fields are posted: orderId, payType, payMoney, payNumber and cardId; the
		// amount stays in whatever string form the caller passes.
		params.put("orderId", orderId);
		params.put("payType", payType);
		params.put("payMoney", payMoney);
		params.put("payNumber", payNumber);
		params.put("cardId", cardId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")) {
							ServiceListBean resp = (ServiceListBean) GsonUtil.getObject(result.getData(), ServiceListBean.class);
							// A successful payment reply is decoded into a ServiceListBean and
							// shares what-code 7127 with updateOrder; failures share 7128.
							msg_ = handler.obtainMessage(7127, resp);
						}else{
							msg_ = handler.obtainMessage(7128, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(7128, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7128, "抱歉，加载失败，我们仍需努力。");
				}
				
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7128, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
		
	}
	
	/**
	 * 
	 * @Title: getCategoryById 
	 * @Description: 通过类别ID获取服务类别详细信息
	 * @param handler
	 * @param context
	 * @param categoryId
	 * @param url
	 */
	public static void getCategoryById(final Handler handler ,final Context context, String categoryId, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The category is selected by categoryId, and its details are decoded into a single
		// ServiceBean.
		params.put("categoryId", categoryId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")) {
							ServiceBean service = (ServiceBean) GsonUtil.getObject(result.getData(), ServiceBean.class);
							// Success sends the ServiceBean under 7137; every failure path sends a
							// String under 7138.
							msg_ = handler.obtainMessage(7137, service);
						}else{
							msg_ = handler.obtainMessage(7138, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(7138, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7138, "抱歉，加载失败，我们仍需努力。");
				}
				
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7138, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
		
	}
	
	/**
	 * 获取服务的分享内容
	 * 
	 * @param handler
	 * @param context
	 * @param url
	 */
	public static void getShareContent(final Handler handler ,final Context context, final String url) {
		FinalHttp fh = new FinalHttp();
		// No fields are added, so the request is a POST with an empty parameter set and the server
		// chooses the content from the url alone.
		AjaxParams params = new AjaxParams();
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")) {
							ContentBean service = (ContentBean) GsonUtil.getObject(result.getData(), ContentBean.class);
							// The share content is decoded into a ContentBean and sent under 7159;
							// failures use 7160.
							msg_ = handler.obtainMessage(7159, service);
						}else{
							msg_ = handler.obtainMessage(7160, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(7160, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7160, "抱歉，加载失败，我们仍需努力。");
				}
				
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7160, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
		
	}
	
	/**
	 * 
	 * @Title: summitServOrder 
	 * @Description: 提交订单支付
	 * @param handler
	 * @param context
	 * @param orderId
	 * @param payMoney
	 * @param cardId
	 * @param url
	 */
	public static void summitServOrder(final Handler handler ,final Context context, String orderId,String payMoney, String cardId, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Only orderId, payMoney and cardId are sent, a smaller set than payServiceOrder, which
		// also sends payType and payNumber.
		params.put("orderId", orderId);
		params.put("payMoney", payMoney);
		params.put("cardId", cardId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")) {
							// As in assessOrder, success carries only the desc text, under 7172,
							// and failure uses 7173, so the handler reads a String in both cases.
							msg_ = handler.obtainMessage(7172, result.getDesc());
						}else{
							msg_ = handler.obtainMessage(7173, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(7173, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7173, "抱歉，加载失败，我们仍需努力。");
				}
				
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				// The network-failure text for this submit call is the same no-data message that
				// the loading requests use.
				msg_ = handler.obtainMessage(7173, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
		
	}
	
}
