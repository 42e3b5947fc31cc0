/*
 * Wraps HTTP POST endpoints for locker, lottery-goods, order and delivery-company data. Each
 * endpoint is a static method that builds form parameters, posts them to a URL the caller passes
 * in, and reports the outcome through an Android Handler. A response body is parsed first into
 * ResultBaseBean, where a code of "001" means success. On success the data field is parsed a
 * second time into the endpoint's own bean. Each method has its own pair of what codes, one for
 * success and one for failure, and visitLocker only logs; every callback stores its Message in the
 * shared static msg_ immediately before sending it.
 */
package com.melladex.menchai.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melladex.menchai.bean.ExpressListResp;
import com.melladex.menchai.bean.LockerBean;
import com.melladex.menchai.bean.LockerCountBean;
import com.melladex.menchai.bean.LockerListResp;
import com.melladex.menchai.bean.LotteryGoodsBean;
import com.melladex.menchai.bean.LotteryRole;
import com.melladex.menchai.bean.RaffleGoodsResp;
import com.melladex.menchai.bean.ResultBaseBean;
import com.melladex.menchai.util.FinalHttp;
import com.melladex.menchai.util.GsonUtil;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class LockerApi {

    /**
     * Holds the most recently built Message for whichever callback ran last. It is static and
     * shared by every request in this class, so each callback assigns it and calls sendToTarget
     * right away rather than keeping it for later use.
     */
    static Message msg_ = null;

    /**
     * Fetches one locker by id. On success it posts what=7176 with a LockerBean as obj; on any
     * failure it posts what=7177 with a String as obj, so the handler must cast obj according to
     * what.
     */
    public static void lockerDetail(final Handler handler, final Context context, String id, final String url) {
        // A new FinalHttp client and AjaxParams are built per call, so concurrent calls share
        // nothing except msg_.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        fh.post(url, params, new AjaxCallBack<String>() {

            // Transport-level failure, such as no network or an HTTP error. The server's own
            // message never reaches this path, so a fixed text is posted instead.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                        + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(7177, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                // Any exception thrown while parsing the body or reading the result falls into the
                // catch below and becomes the generic load-failure message, so the handler always
                // receives a 7177 String rather than a crash.
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
                    if (result != null) {
                        // "001" is the only code treated as success. Any other code forwards the
                        // server's desc text to the handler unchanged.
                        if (result.getCode().equals("001")) {
                            // The data field is parsed a second time: ResultBaseBean carries it in
                            // raw form, and only after the code check is it turned into the
                            // endpoint-specific type.
                            LockerBean resp = (LockerBean) GsonUtil.getObject(
                                    result.getData(), LockerBean.class);
                            msg_ = handler.obtainMessage(7176, resp);
                        } else {
                            msg_ = handler.obtainMessage(7177, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(7177, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(7177, "抱歉，加载失败，我们仍需努力。");
                }
                // Sent once, after whichever branch above assigned msg_, so each completed request
                // produces one message.
                msg_.sendToTarget();
            }
        });
    }

    /**
     * Fetches locker counts for a phone number, posting what=7178 with a LockerCountBean on
     * success or what=7179 with a String on failure. In both cases arg1 records whether a phone
     * was supplied (0 when null or empty, 1 otherwise) and arg2 is always 0. For example,
     * userPhone "" gives arg1=0, which lets the handler tell an anonymous query from a per-user
     * one.
     */
    public static void getLockerCount(final Handler handler, final Context context, final String userPhone, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("userPhone", userPhone);
        fh.post(url, params,
                new AjaxCallBack<String>() {

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo
                                + " strMsg=" + strMsg + " url=" + url);

                        // The failure path still computes arg1 from userPhone, so the handler can
                        // route the error to the same view that requested it.
                        msg_ = handler.obtainMessage(
                                7179, StringUtil.isNullOrEmpty(userPhone) ? 0 : 1, 0,
                                "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:" + url);
                        LogUtil.showPrint("onSuccess:" + t);
                        try {
                            ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
                                    // Here data is converted with toString before parsing, whereas
                                    // the other methods pass getData() to GsonUtil.getObject
                                    // directly.
                                    LockerCountBean lockerCount = (LockerCountBean) GsonUtil.getObject(
                                            result.getData().toString(), LockerCountBean.class);
                                    // The same ternary is repeated in every branch, so arg1 stays
                                    // consistent whichever way the response is handled.
                                    msg_ = handler.obtainMessage(7178,
                                            StringUtil.isNullOrEmpty(userPhone) ? 0 : 1, 0, lockerCount);
                                } else {
                                    msg_ = handler.obtainMessage(7179,
                                            StringUtil.isNullOrEmpty(userPhone) ? 0 : 1, 0, result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(7179,
                                        StringUtil.isNullOrEmpty(userPhone) ? 0 : 1, 0, result.getDesc());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7179, StringUtil.isNullOrEmpty(userPhone) ? 0 : 1, 0, "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                });

    }

    /**
     * Posts a locker visit together with its city, area and community ids. Both callbacks only
     * log, so no Message reaches the handler for this request, and callers should not wait on a
     * what code from it.
     */
    public static void visitLocker(final Handler handler, final Context context, String id,
                                   String cityId, String areaId, String communityId,
                                   final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        params.put("cityId", cityId);
        params.put("areaId", areaId);
        params.put("communityId", communityId);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                        + strMsg + " url=" + url);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
            }
        });
    }

    /**
     * Requests one page of lockers filtered by phone, open state and keyword. It posts what=7174
     * with a LockerListResp on success or what=7175 with a String otherwise. The page-size key is
     * sent as "PageSize" with a capital P, while the page number uses "pageNo", so the server-side
     * parameter names must match exactly.
     */
    public static void lockerList(final Handler handler, final Context context, String userPhone,
                                  String isOpen, String keyWord, String pageNo,
                                  String PageSize, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("userPhone", userPhone);
        params.put("isOpen", isOpen);
        params.put("keyWord", keyWord);
        params.put("pageNo", pageNo);
        params.put("PageSize", PageSize);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                        + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(7175, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
                    if (result != null) {
                        // The same success test as the other methods. Only code "001" leads to
                        // parsing data as LockerListResp.
                        if (result.getCode().equals("001")) {
                            LockerListResp resp = (LockerListResp) GsonUtil.getObject(
                                    result.getData(), LockerListResp.class);
                            msg_ = handler.obtainMessage(7174, resp);
                        } else {
                            msg_ = handler.obtainMessage(7175, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(7175, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(7175, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }
        });
    }

    /**
     * Submits an order. The string passed in as userPhone is sent under the form key "order", so
     * callers put the order payload in that argument. The success code 7107 can carry either a
     * String or a LotteryGoodsBean, and the failure code 7108 carries a String.
     */
    public static void orderSubmit(final Handler handler, final Context context, String userPhone, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("order", userPhone);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                        + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(7108, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }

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
                            // A success response with no data still counts as success, but obj is
                            // then the server's desc String instead of a bean. A handler for 7107
                            // must therefore check obj's type before casting.
                            if (StringUtil.isNullOrEmpty(result.getData())) {
                                msg_ = handler.obtainMessage(7107, result.getDesc());
                            } else {
                                // Only reached when data is non-empty, so the parse does not run
                                // on an empty payload.
                                LotteryGoodsBean resp = (LotteryGoodsBean) GsonUtil.getObject(
                                        result.getData().toString(), LotteryGoodsBean.class);
                                msg_ = handler.obtainMessage(7107, resp);
                            }
                        } else {
                            msg_ = handler.obtainMessage(7108, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(7108, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(7108, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }
        });
    }


    /**
     * Requests a page of orders for a user id, type and city. It posts what=7111 with a
     * RaffleGoodsResp on success or what=7112 with a String otherwise. The user id is sent under
     * the key "id".
     */
    public static void orderList(final Handler handler, final Context context, String userId,
                                 String pageNo, String type,final String cityId,
                                 final String url) {
        FinalHttp fh = new FinalHttp();
        // Declared final so that onSuccess can log the parameters together with the URL; an
        // anonymous class can only capture final locals.
        final AjaxParams params = new AjaxParams();
        params.put("id", userId);
        params.put("type", type);
        params.put("pageNo", pageNo);
        params.put("cityId", cityId);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                        + strMsg + " url=" + url);

                msg_ = handler.obtainMessage(7112, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The log line appends the parameters after "&", which gives a URL-like string for
                // debugging. It is not the request that was actually sent, because the parameters
                // travel in the POST body.
                LogUtil.showPrint("url:" + url + "&" + String.valueOf(params));
                LogUtil.showPrint("onSuccess:" + t);

                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("001")) {

                            // Success data is parsed into RaffleGoodsResp. getLotteryGoodList
                            // below reports on the same 7111/7112 codes with a different obj type.
                            RaffleGoodsResp resp = (RaffleGoodsResp) GsonUtil.getObject(result.getData(), RaffleGoodsResp.class);
                            msg_ = handler.obtainMessage(7111,resp);
                        } else {
                            msg_ = handler.obtainMessage(7112, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(7112, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(7112, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }

        });
    }

    /**
     * Fetches the full lottery goods list with no form parameters. On success it posts what=7111
     * with a List of LotteryGoodsBean, otherwise what=7112 with a String. Because orderList uses
     * the same what values, a handler that serves both must tell them apart by obj type or by
     * which request it issued.
     */
    public static void getLotteryGoodList(final Handler handler, final Context context, final String url) {
        FinalHttp fh = new FinalHttp();
        // An empty AjaxParams is still passed, so the request goes out as a POST with an empty
        // form.
        AjaxParams params = new AjaxParams();

        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                        + strMsg + " url=" + url);

                msg_ = handler.obtainMessage(7112, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            // The list is built by GsonUtil's dedicated helper rather than
                            // getObject, because a generic List needs element-type information
                            // that a plain Class argument does not provide.
                            List<LotteryGoodsBean> resp = GsonUtil.getLotteryGoodsList(result.getData());
                            msg_ = handler.obtainMessage(7111, resp);
                        } else {
                            msg_ = handler.obtainMessage(7112, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(7112, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(7112, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }
        });
    }

    /**
     * Fetches a single lottery good by id and city. It posts what=7178 with a LotteryGoodsBean on
     * success or what=7179 with a String otherwise. These are the same what values that
     * getLockerCount uses, but here arg1 is left at its default, so a shared handler cannot rely
     * on arg1 to tell the two apart.
     */
    public static void getLotteryGood(final Handler handler, final Context context, String id,final String cityId, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        params.put("cityId", cityId);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                        + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(7179, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("001")) {
                            LotteryGoodsBean resp = (LotteryGoodsBean) GsonUtil.getObject(
                                    result.getData(), LotteryGoodsBean.class);
                            // The two-argument obtainMessage is used here, so arg1 and arg2 are
                            // not set explicitly on this Message.
                            msg_ = handler.obtainMessage(7178, resp);
                        } else {
                            msg_ = handler.obtainMessage(7179, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(7179, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(7179, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }

        });
    }

    /**
     * Confirms an order by id. The outcome is only a status: success posts what=7155 with the
     * server's desc String, and failure posts what=7156 with a String. No data bean is parsed on
     * either path.
     */
    public static void orderQuerenShouhuo(final Handler handler, final Context context,
                                          String id, final String url) {

        FinalHttp fh = new FinalHttp();
        final AjaxParams params = new AjaxParams();
        params.put("id", id);

        fh.post(url, params,
                new AjaxCallBack<String>() {

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo
                                + " strMsg=" + strMsg + " url=" + url);

                        msg_ = handler.obtainMessage(
                                7156, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:" + url + "&"
                                + String.valueOf(params));
                        LogUtil.showPrint("onSuccess:" + t);

                        try {
                            ResultBaseBean result = (ResultBaseBean) GsonUtil
                                    .getObject(t.toString(),
                                            ResultBaseBean.class);
                            if (result != null) {
                                // A confirmation response needs no payload, so the desc text is
                                // the only thing forwarded even when the call succeeds.
                                if (result.getCode().equals("001")) {
                                    msg_ = handler.obtainMessage(
                                            7155, result.getDesc());
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7156, result.getDesc());
                                }
                            } else {
                                // Unlike most methods here, this branch posts the fixed no-data
                                // text instead of reading desc from the result.
                                msg_ = handler.obtainMessage(
                                        7156, "暂无数据，请检查网络或稍候再试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7156, "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                });


    }

    /**
     * Fetches the lottery rules with no form parameters. It posts what=7180 with a LotteryRole on
     * success or what=7181 with a String otherwise.
     */
    public static void lotteryRole(final Handler handler, final Context context, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                        + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(7181, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("001")) {

                            // data is parsed into a single LotteryRole object, so the server is
                            // expected to return an object here, not a list.
                            LotteryRole role = (LotteryRole) GsonUtil.getObject(result.getData(),
                                    LotteryRole.class);
                            msg_ = handler.obtainMessage(7180, role);
                        } else {
                            msg_ = handler.obtainMessage(7181, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(7181, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(7181, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }

        });
    }

    /**
     * Requests a page of delivery companies for an area, optionally near a longitude and latitude
     * and filtered by name. On success it posts what=7182 with an ExpressListResp.
     */
    public static void shipCompanyList(final Handler handler, final Context context,
                                       String areaId, String pageNo, String lng,
                                       String lat, String name, final String url) {
        FinalHttp fh = new FinalHttp();
        final AjaxParams params = new AjaxParams();
        params.put("areaId", areaId);
        params.put("pageNo", pageNo);
        params.put("lng", lng);
        params.put("lat", lat);
        // Each argument is put as given, and any of them may be null or empty depending on how the
        // caller searches.
        params.put("name", name);

        fh.post(url, params,
                new AjaxCallBack<String>() {

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo
                                + " strMsg=" + strMsg + " url=" + url);
                        // A transport failure posts what=90002, while server-side and parse
                        // failures below post what=7183. A handler that needs to catch every error
                        // for this request must listen for both codes.
                        msg_ = handler.obtainMessage(
                                90002, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:" + url + "&"
                                + String.valueOf(params));
                        LogUtil.showPrint("onSuccess:" + t);

                        try {
                            ResultBaseBean result = (ResultBaseBean) GsonUtil
                                    .getObject(t.toString(),
                                            ResultBaseBean.class);
                            if (result != null) {

                                if (result.getCode().equals("001")) {

                                    ExpressListResp resp = (ExpressListResp) GsonUtil
                                            .getObject(result.getData(),
                                                    ExpressListResp.class);
                                    msg_ = handler.obtainMessage(
                                            7182, resp);
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7183, result.getDesc());
                                }
                            } else {
                                // A null parse result posts the fixed no-data text on 7183 instead
                                // of reading desc.
                                msg_ = handler.obtainMessage(
                                        7183, "暂无数据，请检查网络或稍候再试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7183, "抱歉，加载失败，我们仍需努力。");
                        }
                        // Sent once after the try block, so exactly one of 7182 or 7183 reaches
                        // the handler when a response body arrives.
                        msg_.sendToTarget();
                    }

                });


    }


}
