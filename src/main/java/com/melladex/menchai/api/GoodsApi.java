/*
 * Turns a set of shop server endpoints (goods, categories, cart, orders, returns and exchanges,
 * receipts, delivery fee and money lists) into static calls that post form fields and answer
 * through an Android Handler. Each method fills AjaxParams from its arguments, posts them with
 * FinalHttp to a URL the caller supplies, and handles the reply in an anonymous AjaxCallBack. A
 * reply is first read as a ResultBaseBean envelope. A code of "001" leads to decoding the data
 * part into a typed object or list, or to passing along the server's desc text. Any other code
 * passes desc, and parse exceptions and transport failures become fixed user-facing texts. Every
 * outcome is built into the shared static msg_ field and sent at once with a per-method
 * success/failure what pair, so callers read results only in handleMessage, keyed by what.
 */
package com.melladex.menchai.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melladex.menchai.bean.ChangeGoodBean;
import com.melladex.menchai.bean.ChangeGoodBeanResp;
import com.melladex.menchai.bean.DayRecomment;
import com.melladex.menchai.bean.GoodCategory;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.GoodsCommentListResp;
import com.melladex.menchai.bean.GoodsDeliveryFeeBean;
import com.melladex.menchai.bean.GoodsListResp;
import com.melladex.menchai.bean.GoodsStandard;
import com.melladex.menchai.bean.HomeCarefullyGoodsListRes;
import com.melladex.menchai.bean.HomeRecommentBean;
import com.melladex.menchai.bean.MoneyBean;
import com.melladex.menchai.bean.OrderBean;
import com.melladex.menchai.bean.OrderBeanListResp;
import com.melladex.menchai.bean.ReceiptBean;
import com.melladex.menchai.bean.ResultBaseBean;
import com.melladex.menchai.bean.ReturnGoodBean;
import com.melladex.menchai.bean.ReturnGoodBeanResp;
import com.melladex.menchai.bean.ScrollAdResp;
import com.melladex.menchai.bean.SearchHisBean;
import com.melladex.menchai.bean.SupermarketGoodResp;
import com.melladex.menchai.util.FinalHttp;
import com.melladex.menchai.util.GsonUtil;
import com.melladex.menchai.util.LogUtil;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Only static members, so callers never create an instance. The endpoint URL is passed in on each
 * call, so this class holds no server addresses and the same method can be pointed at any
 * compatible endpoint.
 */
public class GoodsApi {

    /**
     * Message slot shared by all callbacks in this class. Each callback assigns it and then calls
     * sendToTarget on it inside the same method body. It starts null and afterwards keeps the
     * message most recently built.
     */
    static Message msg_ = null;

    /**
     * Requests the scrolling-ad data for a site and area. A decoded ScrollAdResp goes out with
     * what 7021; a String explaining the problem goes out with 7022. The method returns nothing,
     * so the caller learns the result only when its handler receives one of these two codes.
     */
    public static void getAdsLunbo(final Handler handler, final Context context, String site, String areaId, final String url) {
        // A fresh FinalHttp and AjaxParams are created on every call, so no parameters or settings
        // carry over from an earlier request.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("site", site);
        params.put("areaId", areaId);
        // The callback has two exits. onSuccess runs when a response body arrived and decides
        // between 7021 and 7022 by inspecting it. onFailure runs when the request itself failed
        // and always sends 7022.
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                // Both the URL and the full response body are written through LogUtil, so long
                // replies appear in the log in full.
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    // The whole body is parsed first as the common envelope that carries code,
                    // desc and data. Only the data part is handed to a second GsonUtil call below,
                    // so the typed response class has to describe that inner part, not the whole
                    // reply.
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        // Only the exact string "001" counts as success. Any other code, such as
                        // "002", takes the else branch, and the server's own desc text becomes the
                        // message object. If the code is null, equals throws and the catch block
                        // below handles it.
                        if (result.getCode().equals("001")) {
                            ScrollAdResp resp = (ScrollAdResp) GsonUtil.getObject(
                                    result.getData(), ScrollAdResp.class);
                            // obtainMessage(what, obj) takes a Message from Android's pool with
                            // its target already set to handler, which is why sendToTarget needs
                            // no extra setup.
                            GoodsApi.msg_ = handler.obtainMessage(7021, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7022, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7022, result.getDesc());
                    }
                } catch (Exception e) {
                    // Any exception thrown while parsing ends here, whether from a malformed body
                    // or from data that does not fit ScrollAdResp. It replaces the message with
                    // the fixed load-failure text under the same failure code 7022.
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7022, "抱歉，加载失败，我们仍需努力。");
                }

                // Each path through the try and catch assigns msg_ first, so exactly one message
                // per response reaches the handler.
                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                // A transport failure uses a different fixed text from a parse failure, one that
                // asks the user to check the network. Both still share what 7022, so only the text
                // tells them apart.
                GoodsApi.msg_ = handler.obtainMessage(7022, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }


    /**
     * Requests a category list for a type and parent. arg1 is copied unchanged into Message.arg1
     * on every outcome, and arg2 is always 0. A screen that sends several category requests to one
     * handler can tell the replies apart by arg1, for example by passing 0 for one list and 1 for
     * another.
     */
    public static void getGoodsCatagery(final Handler handler, final Context context, String type, String parentId, final int arg1, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("type", type);
        params.put("parentId", parentId);
        // Unlike most methods here, every obtainMessage call in this callback uses the
        // four-argument form so that the caller's arg1 survives on success, server error, parse
        // error and network failure alike.
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // GsonUtil.getCategoryList decodes the data into List<GoodCategory>.
                            // Whatever it returns is sent under 7025 without a size check, so an
                            // empty list still arrives as success.
                            List<GoodCategory> resp = GsonUtil.getCategoryList(
                                    result.getData());
                            // The handler finds the list in msg.obj and its own request tag in
                            // msg.arg1.
                            GoodsApi.msg_ = handler.obtainMessage(7025, arg1, 0, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7026, arg1, 0, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7026, arg1, 0, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure is reported under 7026 with the same arg1, so the screen
                    // that asked can still clear its own loading state.
                    GoodsApi.msg_ = handler.obtainMessage(7026, arg1, 0, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                // Network failures also keep arg1. Without it, the handler could not tell which of
                // several pending category requests failed.
                GoodsApi.msg_ = handler.obtainMessage(7026, arg1, 0, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Requests the day's recommendation block for one area. Success sends a single DayRecomment
     * object under 7023; every other outcome sends a String under 7024. handleMessage must
     * therefore switch on what before casting obj.
     */
    public static void getDayRecommentGoodsList(final Handler handler, final Context context, String areaId, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("areaId", areaId);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // The data part is decoded into one DayRecomment rather than a list,
                            // so the server's data for this call must be a single object.
                            DayRecomment resp = (DayRecomment) GsonUtil.getObject(
                                    result.getData(), DayRecomment.class);
                            GoodsApi.msg_ = handler.obtainMessage(7023, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7024, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7024, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse problems, including a data shape that does not match DayRecomment, are
                    // reported here with the load-failure text.
                    GoodsApi.msg_ = handler.obtainMessage(7024, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7024, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Requests the home-page recommendation sections under a parent id for an area. Success
     * carries a List<HomeRecommentBean> under 7078; failures carry text under 7079.
     */
    public static void getHomeRecomment(final Handler handler, final Context context, String parentId, String areaId, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("parentId", parentId);
        params.put("areaId", areaId);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // The list is built by the dedicated helper GsonUtil.getHomeRecomment
                            // rather than by the generic getObject, so changes to the list
                            // element's shape are made in that helper.
                            List<HomeRecommentBean> resp = GsonUtil.getHomeRecomment(result.getData());
                            GoodsApi.msg_ = handler.obtainMessage(7078, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7079, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7079, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the helper throws while decoding, the load-failure text is sent under
                    // 7079 instead of a partial list.
                    GoodsApi.msg_ = handler.obtainMessage(7079, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7079, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Pages through the goods for one recommendation id within an area, with pageNo sent as the
     * caller's string. It uses what 7045 and 7046, the same codes as getGoodsList and
     * getCollectGoodsList, and all three carry a GoodsListResp on success. A handler shared by
     * these screens cannot tell from the message which of the three requests answered.
     */
    public static void getHomeRecommedGoodsList(final Handler handler, final Context context, String id, String areaId, String pageNo, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        params.put("areaId", areaId);
        // pageNo is posted as text exactly as given, so the caller controls both its numbering and
        // its first value.
        params.put("pageNo", pageNo);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // The data is decoded into the same GoodsListResp type that the goods
                            // list and collection list use, so the screens can share one adapter
                            // for it.
                            GoodsListResp resp = (GoodsListResp) GsonUtil.getObject(
                                    result.getData(), GoodsListResp.class);
                            GoodsApi.msg_ = handler.obtainMessage(7045, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7046, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7046, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7046, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7046, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

	/**
	 * 仔细挑
	 */
	public static void getHomeCarefullyGoodsList(final Handler handler, String areaId,
												 String pageSize, String pageNo, final String url) {
		// Fetches the carefully-picked goods for an area, one page at a time. It takes no Context
		// and sends pageSize as well as pageNo. Its log lines carry the method name as a prefix so
		// its traffic can be found in a busy log. A HomeCarefullyGoodsListRes goes out with 7163,
		// and any text goes out with 7164.
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("areaId", areaId);
		ajaxParams.put("pageSize", pageSize);
		// pageSize and pageNo travel as strings; for example "10" and "2" ask the server for the
		// second page of ten.
		ajaxParams.put("pageNo", pageNo);
		finalHttp.post(url, ajaxParams, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("getHomeCarefullyGoodsList url:" + url);
				LogUtil.showPrint("getHomeCarefullyGoodsList 数据：" + t);

				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (!"".equals(result) && result != null) {
						if (result.getCode().equals("001")) {
							// The data part is decoded into HomeCarefullyGoodsListRes and sent as
							// is. Checking whether the page is empty or the last one is left to
							// the handler.
							HomeCarefullyGoodsListRes resp = (HomeCarefullyGoodsListRes) GsonUtil.getObject(
									result.getData(), HomeCarefullyGoodsListRes.class);
							GoodsApi.msg_ = handler.obtainMessage(7163, resp);
						} else {

							GoodsApi.msg_ = handler.obtainMessage(7164, result.getDesc());
						}

					} else {
						GoodsApi.msg_ = handler.obtainMessage(7164, result.getDesc());
					}
				} catch (Exception e) {
					e.printStackTrace();
					GoodsApi.msg_ = handler.obtainMessage(7164, "抱歉，加载失败，我们仍需努力。");
				}

				GoodsApi.msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// The failure log repeats errorNo, strMsg and url with the method-name prefix,
				// which matches the prefix used on success.
				LogUtil.showPrint("getHomeCarefullyGoodsList onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				GoodsApi.msg_ = handler.obtainMessage(7164, "暂无数据，请检查网络或稍候再试");
				GoodsApi.msg_.sendToTarget();
			}
		});
	}

    /**
     * Loads one goods record by id. Success delivers a GoodsBean under 7043; a server error, a
     * parse exception or a network failure each deliver a String under 7044.
     */
    public static void getGoodsInfo(final Handler handler, final Context context, String id, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // The data part must match GoodsBean. A mismatch throws inside the try
                            // and is reported under 7044 with the load-failure text.
                            GoodsBean resp = (GoodsBean) GsonUtil.getObject(
                                    result.getData(), GoodsBean.class);
                            GoodsApi.msg_ = handler.obtainMessage(7043, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7044, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7044, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7044, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7044, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Combines category browsing and keyword search in one request. categoryId, keyword, type,
     * hotKeywordId, pageNo, pageSize and areaId are all put into the form on every call, so
     * callers pass values for every filter. How the server combines the filters is decided on the
     * server. Replies share 7045 and 7046 with the other goods-list calls.
     */
    public static void getGoodsList(final Handler handler, final Context context, String categoryId, String keyword, String type, String hotKeywordId, String pageNo, String pageSize, String areaId, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("categoryId", categoryId);
        params.put("keyword", keyword);
        params.put("type", type);
        params.put("hotKeywordId", hotKeywordId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("areaId", areaId);
        // The seven fields are put in a fixed order, but the form is keyed by name, so their order
        // has no effect on how the server reads them.
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // Success yields a GoodsListResp. Callers that page should append it
                            // to what they already show rather than replace it; this method keeps
                            // no paging state of its own.
                            GoodsListResp resp = (GoodsListResp) GsonUtil.getObject(
                                    result.getData(), GoodsListResp.class);
                            GoodsApi.msg_ = handler.obtainMessage(7045, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7046, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7046, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7046, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7046, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Fetches one page of comments for a goods id, filtered by type. The page size is fixed at
     * "30" and callers cannot change it. Unlike most methods here, a null envelope and a parse
     * exception both send the no-data text rather than the server's desc or the load-failure text.
     * Success carries a GoodsCommentListResp under 7053, and everything else carries text under
     * 7054.
     */
    public static void getGoodsCommentList(final Handler handler, final Context context, String id, String pageNo, String type, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        params.put("pageNo", pageNo);
        // Because the size is fixed, a caller that pages can compare the count returned against
        // 30. For example, 30 items suggests another page may follow, while 12 means the page is
        // not full.
        params.put("pageSize", "30");
        params.put("type", type);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            GoodsCommentListResp resp = (GoodsCommentListResp) GsonUtil.getObject(
                                    result.getData(), GoodsCommentListResp.class);
                            GoodsApi.msg_ = handler.obtainMessage(7053, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7054, result.getDesc());
                        }

                    } else {
                        // When the envelope could not be parsed into an object, the fixed no-data
                        // text is sent rather than anything read from the response.
                        GoodsApi.msg_ = handler.obtainMessage(7054, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7054, "暂无数据，请检查网络或稍候再试");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7054, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }


    /**
     * Marks a goods item as collected for a user and area. Success carries no decoded data: the
     * server's desc string goes out under 7047. The handler therefore receives a String for both
     * 7047 and 7048, and only the what code shows whether the action succeeded.
     */
    public static void goodsCollect(final Handler handler, final Context context, String goodId, String userId, String areaId, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("goodId", goodId);
        params.put("userId", userId);
        params.put("areaId", areaId);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // The desc text is passed through on success so the screen can show
                            // the server's own confirmation wording.
                            GoodsApi.msg_ = handler.obtainMessage(7047, result.getDesc());
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7048, result.getDesc());
                        }

                    } else {
                        // A null envelope gets the fixed no-data text under 7048, the same message
                        // a network failure produces.
                        GoodsApi.msg_ = handler.obtainMessage(7048, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7048, "暂无数据，请检查网络或稍候再试");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7048, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Fetches the goods a user has collected. Only userId is posted, so no page number is sent and
     * the whole collection comes back in one GoodsListResp under 7045. Failures use 7046, shared
     * with the other goods-list calls.
     */
    public static void getCollectGoodsList(final Handler handler, final Context context, String userId, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("userId", userId);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // The same GoodsListResp type as the other lists is reused here, so
                            // whatever renders a goods list can render the collection too.
                            GoodsListResp resp = (GoodsListResp) GsonUtil.getObject(
                                    result.getData(), GoodsListResp.class);
                            GoodsApi.msg_ = handler.obtainMessage(7045, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7046, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7046, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7046, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7046, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Counterpart of goodsCollect that takes the same three fields (goods, user, area) but uses
     * what 7049 for success and 7050 for everything else. obj is always a String, either desc or a
     * fixed text.
     */
    public static void goodsDisCollect(final Handler handler, final Context context, String goodId, String userId, String areaId, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("goodId", goodId);
        params.put("userId", userId);
        params.put("areaId", areaId);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // As in goodsCollect, success passes desc and decodes no data.
                            GoodsApi.msg_ = handler.obtainMessage(7049, result.getDesc());
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7050, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7050, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7050, "暂无数据，请检查网络或稍候再试");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7050, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }


    /**
     * Asks whether a user has collected a goods item. The answer is carried only by the what code:
     * 7051 when the server returns "001", and 7052 for any other code. 7052 is also sent on parse
     * exceptions and network failures, with the fixed no-data text as obj. A handler that needs to
     * separate a negative answer from a failed request has to look at obj.
     */
    public static void getIsGoodsCollect(final Handler handler, final Context context, String goodId, String userId, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("goodId", goodId);
        params.put("userId", userId);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // The desc text rides along on 7051 so the screen can show the
                            // server's own wording.
                            GoodsApi.msg_ = handler.obtainMessage(7051, result.getDesc());
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7052, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7052, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7052, "暂无数据，请检查网络或稍候再试");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7052, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Fetches the hot search keywords with an empty form. The list decoded by
     * GsonUtil.getKeyWordList goes out as List<SearchHisBean> under 7074. A null envelope, a parse
     * exception and a network failure all send the no-data text under 7075.
     */
    public static void getHotKeyWord(final Handler handler, final Context context, final String url) {
        FinalHttp fh = new FinalHttp();
        // The AjaxParams object is created but left empty because this endpoint takes no fields.
        // The post call still passes it.
        AjaxParams params = new AjaxParams();

        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // The keywords are decoded into SearchHisBean, the same element type a
                            // search-history list would use, so one adapter can show both.
                            List<SearchHisBean> resp = GsonUtil.getKeyWordList(result.getData());
                            GoodsApi.msg_ = handler.obtainMessage(7074, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7075, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7075, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7075, "暂无数据，请检查网络或稍候再试");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7075, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Fetches the standards list for one goods id. GsonUtil.getGoodsStandardList decodes the data
     * into List<GoodsStandard> under 7098; failures send text under 7099.
     */
    public static void getGoodStandard(final Handler handler, final Context context, String id, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // Whatever list the helper returns is sent, and checking whether it is
                            // empty is left to the handler.
                            List<GoodsStandard> resp = GsonUtil.getGoodsStandardList(result.getData());
                            GoodsApi.msg_ = handler.obtainMessage(7098, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7099, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7099, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7099, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7099, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Submits a new order. The whole order travels as one string under the key "order"; its format
     * is agreed between caller and server and is not built here. On success the envelope's data
     * part goes out under 7107 without decoding, so the handler receives exactly what getData
     * returned and must read it itself.
     */
    public static void orderAdd(final Handler handler, final Context context,
                                String order, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("order", order);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // No GsonUtil call is made on the data, so any result the server
                            // returns for a new order, such as an identifier, reaches the handler
                            // unchanged.
                            GoodsApi.msg_ = handler.obtainMessage(7107, result.getData());
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7108, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7108, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure of the envelope reports the load-failure text under 7108, so
                    // the order screen cannot tell it apart from a server-side rejection except by
                    // the text.
                    GoodsApi.msg_ = handler.obtainMessage(7108, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7108, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Loads one order by id. A decoded OrderBean is sent under 7109, and text under 7110 on any
     * failure.
     */
    public static void orderDetail(final Handler handler, final Context context,
                                   String id, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // The data part must fit OrderBean; nested fields that fail to parse
                            // throw here and end in the catch block.
                            OrderBean resp = (OrderBean) GsonUtil.getObject(
                                    result.getData(), OrderBean.class);
                            GoodsApi.msg_ = handler.obtainMessage(7109, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7110, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7110, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7110, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7110, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Lists a user's orders one page at a time, filtered by type. The result is decoded into
     * OrderBeanListResp under 7111, and text goes out under 7112.
     */
    public static void orderList(final Handler handler, final Context context,
                                 String userId, String pageNo, String type, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("userId", userId);
        params.put("type", type);
        // pageNo is put after type, but form fields are read by name, so their order makes no
        // difference.
        params.put("pageNo", pageNo);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            OrderBeanListResp resp = (OrderBeanListResp) GsonUtil.getObject(
                                    result.getData(), OrderBeanListResp.class);
                            GoodsApi.msg_ = handler.obtainMessage(7111, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7112, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7112, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7112, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7112, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Sends an order id to the orderConsle endpoint. Only the desc text comes back, under 7117 for
     * code "001" and 7118 for everything else.
     */
    public static void orderConsle(final Handler handler, final Context context,
                                   String id, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // The success path decodes no order data. A screen that shows the
                            // order's new state has to reload it, for example through orderDetail.
                            GoodsApi.msg_ = handler.obtainMessage(7117, result.getDesc());
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7118, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7118, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7118, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7118, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Sends one cart entry as a single string under the key "cart". The answer is the desc text in
     * both cases, and only what tells success (7119) from failure (7120).
     */
    public static void cartAddGoods(final Handler handler, final Context context,
                                    String cart, final String url) {
        //加入购物车
        FinalHttp fh = new FinalHttp();
        // Only the one field is posted. Any user or area context the server needs has to be inside
        // the cart string.
        AjaxParams params = new AjaxParams();
        params.put("cart", cart);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            GoodsApi.msg_ = handler.obtainMessage(7119, result.getDesc());
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7120, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7120, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7120, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7120, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Changes the quantity of one cart entry. number is posted as text, so the caller formats it,
     * for example "3". Whether the value is accepted is decided by the server, reported as 7123
     * with desc, or 7124 with text otherwise.
     */
    public static void cartUpdateNumber(final Handler handler, final Context context,
                                        String id, String number, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        // No range check happens here; zero or negative quantities are sent exactly as given.
        params.put("number", number);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            GoodsApi.msg_ = handler.obtainMessage(7123, result.getDesc());
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7124, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7124, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7124, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7124, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Fetches a user's cart for an area. The data is decoded into the same GoodsListResp as the
     * goods lists, but the replies use their own codes 7125 and 7126. A handler serving both a
     * goods list and the cart can therefore tell the replies apart.
     */
    public static void cartList(final Handler handler, final Context context,
                                String userId, String areaId, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("userId", userId);
        params.put("areaId", areaId);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            GoodsListResp resp = (GoodsListResp) GsonUtil.getObject(
                                    result.getData(), GoodsListResp.class);
                            // Cart items reuse GoodsListResp, so a cart screen can read them with
                            // the same accessors as a goods list.
                            GoodsApi.msg_ = handler.obtainMessage(7125, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7126, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7126, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7126, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7126, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * The argument is named id but is posted under the key "ids". The string is sent unchanged, so
     * if several entries are to be removed at once, the caller must already have joined them in
     * the form the server accepts. Results come as desc under 7121, or text under 7122.
     */
    public static void cartDelete(final Handler handler, final Context context,
                                  String id, final String url) {
        //接口 购物车移除商品
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        // The key "ids" differs from the parameter name, so renaming one without the other breaks
        // the request.
        params.put("ids", id);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            GoodsApi.msg_ = handler.obtainMessage(7121, result.getDesc());
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7122, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7122, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7122, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7122, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Posts a goods evaluation as one string under "goodAssess". Success and failure both deliver
     * text, under 7129 and 7130 respectively.
     */
    public static void orderGoodsComment(final Handler handler, final Context context,
                                         String goodAssess, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        // The evaluation is built by the caller; this method adds no user or order fields of its
        // own.
        params.put("goodAssess", goodAssess);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            GoodsApi.msg_ = handler.obtainMessage(7129, result.getDesc());
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7130, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7130, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7130, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7130, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Posts an order complaint with the order id, user, reason and free text content. The reply is
     * desc under 7135 on "001", or text under 7136 otherwise.
     */
    public static void saveOrderComplait(final Handler handler, final Context context,
                                         String id, String userId, String reason, String content, final String url) {
        //投诉
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        params.put("userId", userId);
        params.put("reason", reason);
        // content is posted as given; length limits, if any, are enforced by the server, not here.
        params.put("content", content);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            GoodsApi.msg_ = handler.obtainMessage(7135, result.getDesc());
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7136, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7136, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7136, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7136, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Fetches the supermarket goods block for an area. GsonUtil.getSupermarketGoods builds a
     * SupermarketGoodResp from the data, which is sent under 7139; failures send text under 7140.
     */
    public static void getSupermarketGood(final Handler handler, final Context context,
                                          String areaId, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("areaId", areaId);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // A dedicated helper rather than getObject does the decoding, so the
                            // layout of this reply is handled in GsonUtil.
                            SupermarketGoodResp supermarket = GsonUtil.getSupermarketGoods(result.getData());
                            GoodsApi.msg_ = handler.obtainMessage(7139, supermarket);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7140, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7140, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7140, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7140, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Asks the server to pay an order, by id, with a payment type and card id. Only desc comes
     * back, with 7141 for "001" and 7142 for any other code, parse error or network failure.
     */
    public static void payGoodOrder(final Handler handler, final Context context,
                                    String id, String payType, String cardId, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        params.put("payType", payType);
        // cardId is always put into the form, even when the chosen payType may not use a card, so
        // callers pass whatever value the server expects in that case.
        params.put("cardId", cardId);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // No payment details are decoded on success; the screen learns the
                            // outcome only from the what code and the desc text.
                            GoodsApi.msg_ = handler.obtainMessage(7141, result.getDesc());
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7142, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7142, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7142, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7142, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }


    /**
     * Files a return request. All eleven fields are posted under their own names exactly as
     * passed, including returnMoney as text, so amounts arrive in whatever format the caller
     * chose. The reply is desc under 7143, or text under 7144.
     */
    public static void aplyReturnGoods(final Handler handler, final Context context,
                                       String userId, String orderId, String reason, String bak, String returnMoney, String payType
            , String payNumber, String payName, String returnMethod, String isReturnGood, String orderGoodsId, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("userId", userId);
        params.put("orderId", orderId);
        params.put("reason", reason);
        params.put("bak", bak);
        // returnMoney, payType, payNumber and payName describe where a refund goes; this method
        // neither validates nor combines them.
        params.put("returnMoney", returnMoney);
        params.put("payType", payType);
        params.put("payNumber", payNumber);
        params.put("payName", payName);
        params.put("returnMethod", returnMethod);
        params.put("isReturnGood", isReturnGood);
        // orderGoodsId ties the request to one line of the order, alongside the whole-order
        // orderId above.
        params.put("orderGoodsId", orderGoodsId);

        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            GoodsApi.msg_ = handler.obtainMessage(7143, result.getDesc());
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7144, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7144, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7144, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7144, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Files an exchange request. It posts the same user, order, reason, bak, returnMethod and
     * orderGoodsId fields as aplyReturnGoods but no money or payment fields. Results use 7145 for
     * success and 7146 otherwise.
     */
    public static void aplyChangeGoods(final Handler handler, final Context context,
                                       String userId, String orderId, String reason, String bak, String returnMethod, String orderGoodsId, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("userId", userId);
        params.put("orderId", orderId);
        params.put("reason", reason);
        params.put("bak", bak);
        params.put("returnMethod", returnMethod);
        params.put("orderGoodsId", orderGoodsId);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // As with the return request, success carries only the server's desc
                            // text.
                            GoodsApi.msg_ = handler.obtainMessage(7145, result.getDesc());
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7146, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7146, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7146, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7146, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Fetches a user's saved receipt entries. GsonUtil.getUserReceiptList decodes them into
     * List<ReceiptBean> under 7147; text goes out under 7148.
     */
    public static void getUserReceipt(final Handler handler, final Context context,
                                      String userId, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("userId", userId);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // The helper receives only the data part of the envelope, so the list
                            // layout is defined relative to data.
                            List<ReceiptBean> receipt = GsonUtil.getUserReceiptList(
                                    result.getData());
                            GoodsApi.msg_ = handler.obtainMessage(7147, receipt);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7148, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7148, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7148, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7148, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Saves a receipt for a user. The receipt content is posted as one string under "receipt"
     * alongside userId and id. Replies are desc text under 7149, or text under 7150.
     */
    public static void setReceipt(final Handler handler, final Context context,
                                  String userId, String id, String receipt, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("userId", userId);
        params.put("id", id);
        // receipt is sent exactly as the caller built it; no fields are split out here.
        params.put("receipt", receipt);

        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            GoodsApi.msg_ = handler.obtainMessage(7149, result.getDesc());
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7150, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7150, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7150, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7150, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Posts an order id to the orderQuerenShouhuo endpoint and reports only the desc text, under
     * 7155 on "001" and under 7156 otherwise.
     */
    public static void orderQuerenShouhuo(final Handler handler, final Context context,
                                          String id, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // No order data is returned on success, so a list showing this order
                            // must be refreshed separately to reflect its new state.
                            GoodsApi.msg_ = handler.obtainMessage(7155, result.getDesc());
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7156, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7156, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7156, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7156, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Pages through a user's exchange orders. A ChangeGoodBeanResp is sent under 7151, and
     * failures go out under 7152. getReurnGoodsOrderList uses the same two codes.
     */
    public static void getChangeGoodsOrderList(final Handler handler, final Context context,
                                               String userId, String pageNo, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // The payload type here is ChangeGoodBeanResp, while the same what
                            // code 7151 carries a ReturnGoodBeanResp in the return-order list. The
                            // handler must already know which request it made before casting obj.
                            ChangeGoodBeanResp resp = (ChangeGoodBeanResp) GsonUtil.getObject(
                                    result.getData(), ChangeGoodBeanResp.class);
                            GoodsApi.msg_ = handler.obtainMessage(7151, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7152, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7152, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7152, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7152, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Pages through a user's return orders, posting userId and pageNo. A ReturnGoodBeanResp
     * arrives under 7151 and text under 7152, the same codes as the exchange-order list. Casting
     * obj to the other list type in handleMessage would throw ClassCastException.
     */
    public static void getReurnGoodsOrderList(final Handler handler, final Context context,
                                              String userId, String pageNo, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // The data is decoded into ReturnGoodBeanResp here, which differs from
                            // the exchange-order list even though the message code is the same.
                            ReturnGoodBeanResp resp = (ReturnGoodBeanResp) GsonUtil.getObject(
                                    result.getData(), ReturnGoodBeanResp.class);
                            GoodsApi.msg_ = handler.obtainMessage(7151, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7152, result.getDesc());
                        }

                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7152, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7152, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7152, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Loads the details of one return order by id. A ReturnGoodBean goes out under 7168, and text
     * under 7169.
     */
    public static void getReurnGoodsOrderInfo(final Handler handler, final Context context, String id,
                                              final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // A single ReturnGoodBean is expected, not a list; a list-shaped data
                            // part throws and is reported by the catch block.
                            ReturnGoodBean resp = (ReturnGoodBean) GsonUtil.getObject(result.getData(), ReturnGoodBean.class);
                            GoodsApi.msg_ = handler.obtainMessage(7168, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7169, result.getDesc());
                        }
                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7169, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7169, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7169, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Loads the details of one exchange order by id. A ChangeGoodBean is sent under 7170, and text
     * under 7171. Unlike the two list calls, this pair of codes is not shared with the
     * return-order detail.
     */
    public static void getChangeGoodsOrderInfo(final Handler handler, final Context context, String id,
                                               final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // The data part must match ChangeGoodBean; otherwise the load-failure
                            // text is sent under 7171.
                            ChangeGoodBean resp = (ChangeGoodBean) GsonUtil.getObject(result.getData(), ChangeGoodBean.class);
                            GoodsApi.msg_ = handler.obtainMessage(7170, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7171, result.getDesc());
                        }
                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7171, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7171, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7171, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Fetches the delivery fee with no arguments beyond the URL. No Context is taken and no
     * AjaxParams object is built. A GoodsDeliveryFeeBean is sent under 7166, and text under 7167.
     */
    public static void getDeliveryFee(final Handler handler, final String url) {
        FinalHttp fh = new FinalHttp();
        // This overload of post takes only the URL and the callback, so no form fields are sent.
        fh.post(url, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // The fee comes back as a GoodsDeliveryFeeBean object rather than a
                            // bare number, so callers read the amount through that bean.
                            GoodsDeliveryFeeBean resp = (GoodsDeliveryFeeBean) GsonUtil.getObject(result.getData(), GoodsDeliveryFeeBean.class);
                            GoodsApi.msg_ = handler.obtainMessage(7166, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7167, result.getDesc());
                        }
                    } else {
                        GoodsApi.msg_ = handler.obtainMessage(7167, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7167, "抱歉，加载失败，我们仍需努力。");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7167, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }

    /**
     * Fetches a list of money entries with an empty form. GsonUtil.getAllMoneyList decodes the
     * data into List<MoneyBean> under 7186. A null envelope and a parse exception both send the
     * no-data text under 7187, the same text as a network failure.
     */
    public static void getAllMoney(final Handler handler, final Context context, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {

                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
                            t.toString(), ResultBaseBean.class);


                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // The list is sent as the helper returns it, without a size or null
                            // check, so an empty result still arrives as 7186.
                            List<MoneyBean> resp = GsonUtil.getAllMoneyList(result.getData());
                            GoodsApi.msg_ = handler.obtainMessage(7186, resp);
                        } else {
                            GoodsApi.msg_ = handler.obtainMessage(7187, result.getDesc());
                        }

                    } else {
                        // When the envelope could not be parsed into an object, the fixed no-data
                        // text is used here, so 7187 always carries a String.
                        GoodsApi.msg_ = handler.obtainMessage(7187, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GoodsApi.msg_ = handler.obtainMessage(7187, "暂无数据，请检查网络或稍候再试");
                }

                GoodsApi.msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                GoodsApi.msg_ = handler.obtainMessage(7187, "暂无数据，请检查网络或稍候再试");
                GoodsApi.msg_.sendToTarget();

            }
        });
    }
}
