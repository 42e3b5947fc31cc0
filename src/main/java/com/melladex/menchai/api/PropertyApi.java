/*
 * Wraps the property-service endpoints the app calls: each static method puts its arguments into
 * form parameters, posts them with FinalHttp to the url the caller passes, and returns at once.
 * The outcome arrives later as a Message sent to the supplied Handler. Every response body is
 * first parsed into a ResultBaseBean envelope. A code of "001" sends the method's success what
 * code, carrying the server's desc text, a bean parsed from the data field, or no payload.
 * Anything else sends the paired failure code, which is one or two above the success code, with
 * text. Network failures send that same failure code with a fixed hint, and every callback stages
 * its message in the one static field msg_.
 */
package com.melladex.menchai.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melladex.menchai.bean.ApplyListResp;
import com.melladex.menchai.bean.CollectBean;
import com.melladex.menchai.bean.ComplaintListResp;
import com.melladex.menchai.bean.CouponBean;
import com.melladex.menchai.bean.CouponListResp;
import com.melladex.menchai.bean.CummuityNoticeBean;
import com.melladex.menchai.bean.CummuityNoticeListResp;
import com.melladex.menchai.bean.EventBean;
import com.melladex.menchai.bean.EventListResp;
import com.melladex.menchai.bean.ResultBaseBean;
import com.melladex.menchai.util.FinalHttp;
import com.melladex.menchai.util.GsonUtil;
import com.melladex.menchai.util.LogUtil;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 物业
 *
 */
public class PropertyApi {

    /**
     * Holds the Message built by whichever callback is running. Every onSuccess and onFailure in
     * this class assigns it and then calls sendToTarget on it, so its value only matters between
     * those two steps. It starts null, and no code here reads it at any other point.
     */
    static Message msg_ = null;

    //提交投诉
    public static void saveUserComplatant(final Handler handler, final Context context,
                                    String userId, String communityId, String complaintType, String unitNumber,
                                    String content,  String image1,  String image2,
                                    String image3,  final String url){
        // Posts a complaint submission with the user, community, complaint type, unit number, text
        // and three image values as form fields. The handler receives what 7053 with the server
        // desc when the code is "001". Every other outcome, including parse errors and network
        // failures, arrives as 7055 with text in obj.
        FinalHttp fh = new FinalHttp();
        AjaxParams params=new AjaxParams();
        params.put("userId", userId);
        params.put("communityId", communityId);
        params.put("complaintType", complaintType);
        params.put("unitNumber", unitNumber);
        params.put("content", content);
        // All three image keys are put on every call, whatever the caller passes for them, so the
        // request always has the same set of fields.
        params.put("image1", image1);
        params.put("image2", image2);
        params.put("image3", image3);

        // post returns straight away. The result comes back only through one of the two callbacks
        // below, so this method reports nothing to its caller directly.
        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        // The base class's onSuccess runs first. The url and raw body are then
                        // logged, so a failing call can be matched to its response in the log.
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            // The raw body is parsed into the common envelope. Any exception
                            // thrown here, or a null code reaching the equals call below, ends in
                            // the catch and becomes 7055 with the fixed apology text.
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                // Only the exact string "001" counts as success. For example, a
                                // body whose code is "002" and whose desc is "already submitted"
                                // sends 7055 carrying "already submitted" in obj.
                                if (result.getCode().equals("001")) {
                                    msg_ = handler.obtainMessage(
                                            7053,
                                            result.getDesc());
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7055,
                                            result.getDesc());
                                }
                            } else {
                                // A null envelope has no desc to forward, so the fixed apology
                                // text is sent with the failure code instead.
                                msg_ = handler.obtainMessage(
                                        7055,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            // The stack trace goes to standard error and the method goes on to
                            // report failure. The exception never reaches the HTTP layer.
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7055,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        // Each branch of the try and the catch assign msg_ before this point, so a
                        // message is sent exactly once per successful HTTP response.
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // A transport failure uses the same failure code as a server rejection.
                        // The handler can only tell the two apart by the text in obj, which here
                        // is the fixed network hint.
                        msg_ = handler.obtainMessage(
                                7055, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });
    }

    // 获取投诉列表
    public static  void getUserComplatant(final Handler handler, final Context context, String userId, String status, String pageNo, final String url){
        // Requests one page of the user's complaints, filtered by status. On "001",
        // GsonUtil.getComplaint turns the data field into a ComplaintListResp, which is sent as
        // obj of what 7056. Otherwise 7057 carries text.
        FinalHttp fh = new FinalHttp();
        AjaxParams params=new AjaxParams();
        params.put("userId", userId);
        params.put("status", status);
        params.put("pageNo", pageNo);// 页码
        // The status and page values are sent as the caller gave them. Working out the next page
        // and stopping at the last one is left to the caller.
        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            // Parsing follows the same envelope rule as the submit call: a thrown
                            // exception or a null code becomes 7057 with the apology text.
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
                                    // This branch puts a ComplaintListResp in obj. A handler must
                                    // cast obj for 7056 but treat it as text for 7057.
                                    ComplaintListResp objects = GsonUtil.getComplaint(result.getData());
                                    msg_ = handler.obtainMessage(
                                            7056, objects);
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7057,
                                            result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(
                                        7057,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            // An exception inside getComplaint also lands here. A "001" response
                            // whose data cannot be decoded is therefore reported as a failure.
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7057,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // On a network failure the list screen gets 7057 with the network hint,
                        // not an empty list.
                        msg_ = handler.obtainMessage(
                                7057, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });
    }
    //获取小区通知
    public static  void getAreaNotice(final Handler handler, final Context context, String communityId, String pageNo,  String pageSize, final String url){
        // Fetches a page of community notices, sending pageSize, communityId and pageNo. On "001"
        // the data field is parsed with the generic getObject into a CummuityNoticeListResp for
        // what 7060. Every other outcome uses 7061.
        FinalHttp fh = new FinalHttp();
        AjaxParams params=new AjaxParams();
        params.put("pageSize", pageSize);
        params.put("communityId", communityId);
        params.put("pageNo", pageNo);
        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
                                    // The data field goes through GsonUtil a second time, here
                                    // with the explicit target class, and the result is cast to
                                    // the list response type.
                                    CummuityNoticeListResp objects = (CummuityNoticeListResp) GsonUtil
							.getObject(result.getData(),
									CummuityNoticeListResp.class);
                                    // obj carries the parsed list response. A handler for 7060
                                    // casts it back to CummuityNoticeListResp.
                                    msg_ = handler.obtainMessage(
                                            7060, objects);
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7061,
                                            result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(
                                        7061,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            // A failure in either parse, the envelope or the notice list, ends
                            // here as 7061 with the apology text.
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7061,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // The network hint is sent with 7061, the code that server-side errors
                        // also use.
                        msg_ = handler.obtainMessage(
                                7061, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });
    }

    // 获取活动列表
    public static  void getActivityList(final Handler handler, final Context context, String communityId, String type, String pageNo,final String url){
        // Lists activities of one type in a community, a page at a time. On "001",
        // GsonUtil.getEvent decodes the data into an EventListResp sent on what 7076. Failures
        // send 7077 with text.
        FinalHttp fh = new FinalHttp();
        AjaxParams params=new AjaxParams();
        params.put("communityId", communityId);
        params.put("type", type);
        params.put("pageNo", pageNo);
        // The three values are posted as strings. Type and page are passed through without any
        // checks here.
        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
                                    // getCollectActivityList decodes with the same helper and
                                    // reports on the same 7076/7077 codes. A handler serving both
                                    // requests gets an EventListResp either way and cannot tell
                                    // which request sent it.
                                    EventListResp objects = GsonUtil
                                            .getEvent(result.getData());
                                    msg_ = handler.obtainMessage(
                                            7076, objects);
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7077,
                                            result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(
                                        7077,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            // An exception from getEvent is caught here as well, so a bad data
                            // field reports 7077 with the apology text.
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7077,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // Network failure reports 7077 with the network hint.
                        msg_ = handler.obtainMessage(
                                7077, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });
    }
    // 用户是否在该小区内
    public static  void getIsUserInCommunity(final Handler handler, final Context context,
                                             String userId, String communityId, String pageNo, final String url){
        // Asks whether the user belongs to the community, posting only userId and communityId.
        // Success is signalled by what 7058 alone. 7059 carries the server desc or fixed text when
        // the check fails or the request breaks.
        FinalHttp fh = new FinalHttp();
        AjaxParams params=new AjaxParams();
        params.put("userId", userId);
        params.put("communityId", communityId);
        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            // The envelope is parsed as in the other calls. A null code or a parse
                            // exception ends in the catch and becomes 7059.
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
                                    // The data field is parsed as a CummuityNoticeListResp before
                                    // the message is built. If that parse throws, a "001" response
                                    // still reports 7059 through the catch.
                                    CummuityNoticeListResp objects = (CummuityNoticeListResp) GsonUtil
                                            .getObject(result.getData(),
                                                    CummuityNoticeListResp.class);
                                    // This one-argument obtainMessage leaves obj null, so a
                                    // handler for 7058 must rely on the what code alone.
                                    msg_ = handler.obtainMessage(
                                            7058);
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7059,
                                            result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(
                                        7059,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7059,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // A network failure sends 7059 with the network hint. The handler sees the
                        // same code as a "not a member" answer.
                        msg_ = handler.obtainMessage(
                                7059, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });
    }

    //获取活动详情
    public static  void getActivityInfo(final Handler handler, final Context context,
                                        String activityId, String userId, final String url){
        // Loads one activity's detail, sending both activityId and userId. On "001" the data is
        // parsed into an EventBean and sent on what 7078. Otherwise 7079 carries text.
        FinalHttp fh = new FinalHttp();
        AjaxParams params=new AjaxParams();
        params.put("activityId", activityId);
        params.put("userId", userId);

        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            // As elsewhere, an exception in this parse or a null code is turned
                            // into 7079 by the catch.
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
                                    // The EventBean returned by getObject is passed to the handler
                                    // unchanged, as obj of 7078.
                                    EventBean event = (EventBean)GsonUtil.getObject(result.getData(), EventBean.class);
                                    msg_ = handler.obtainMessage(
                                           7078, event);
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7079,
                                            result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(
                                        7079,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            // A detail payload that fails to parse as EventBean reports 7079 with
                            // the apology text.
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7079,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // Network failure sends 7079 with the network hint.
                        msg_ = handler.obtainMessage(
                                7079, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });
    }

    // 获取报名列表
    public static  void getActivityUserList(final Handler handler, final Context context,
                                            String activityId, String pageNo, final String url){
        // Fetches a page of sign-ups for an activity. On "001", GsonUtil.getApply decodes the data
        // into an ApplyListResp sent on what 7080. Failures use 7081.
        FinalHttp fh = new FinalHttp();
        AjaxParams params=new AjaxParams();
        params.put("activityId", activityId);
        params.put("pageNo", pageNo);//页码
        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
									// getUserActivityList sends an EventListResp under this same
									// 7080 code. A handler shared by both calls must know which
									// request it made before casting obj.
									ApplyListResp objects = GsonUtil.getApply(result.getData());
                                    msg_ = handler.obtainMessage(
                                           7080, objects);
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7081,
                                            result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(
                                        7081,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            // An exception from getApply is caught here as well and reported as
                            // 7081.
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7081,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // Network failure sends 7081 with the network hint.
                        msg_ = handler.obtainMessage(
                                7081, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });
    }
    //获取用户活动列表
    public static  void getUserActivityList(final Handler handler, final Context context,
                                            String userId, String type,  String pageNo,final String url){
        // Lists the user's activities of a given type, page by page. It decodes with getEvent as
        // getActivityList does, but reports on 7080/7081, the codes getActivityUserList also uses.
        FinalHttp fh = new FinalHttp();
        AjaxParams params=new AjaxParams();
        params.put("userId", userId);
        params.put("type", type);
        params.put("pageNo", pageNo);
        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
                                    // The payload type here is EventListResp. A 7080 handler
                                    // written for the sign-up list would expect an ApplyListResp.
                                    EventListResp objects = GsonUtil
                                            .getEvent(result.getData());
                                    msg_ = handler.obtainMessage(
                                           7080, objects);
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7081,
                                            result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(
                                        7081,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            // A parse failure in getEvent becomes 7081 with the apology text.
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7081,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // Network failure sends 7081 with the network hint.
                        msg_ = handler.obtainMessage(
                                7081, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });
    }
    //活动报名
    public static  void addActivity(final Handler handler, final Context context,
                                    String userId, String activityId, String realName,  String age,
                                    String sex, String contactMethod, final String url){
        // Submits a sign-up for an activity with the participant's real name, age, sex and contact
        // method. The result is what 7082 with the server desc, or 7083 with text.
        FinalHttp fh = new FinalHttp();
        AjaxParams params=new AjaxParams();
        params.put("userId", userId);
        params.put("activityId", activityId);
        params.put("realName", realName);
        // Age and sex are sent as the strings given. The method itself checks neither format nor
        // range.
        params.put("age", age);
        params.put("sex", sex);
        params.put("contactMethod", contactMethod);
        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            // The envelope is parsed as in the other calls. A parse exception or a
                            // null code becomes 7083.
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
                                    // Success forwards only the server's desc and never parses the
                                    // data field, so the caller gets a message to show and nothing
                                    // more.
                                    msg_ = handler.obtainMessage(
                                           7082, result.getDesc());
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7083,
                                            result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(
                                        7083,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7083,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // A sign-up that fails on the network reports 7083 with the network hint,
                        // the code a rejected sign-up also uses.
                        msg_ = handler.obtainMessage(
                                7083, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });
    }

    //活动收藏
    public static void collectActivity(final Handler handler, final Context context,
                                       String userId, String activityId, final String url){
        // Adds the activity to the user's collection. On "001", 7084 carries the server desc, and
        // any other outcome sends 7085 with text.
        FinalHttp fh = new FinalHttp();
        AjaxParams params=new AjaxParams();
        params.put("userId", userId);
        params.put("activityId", activityId);
        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            // Envelope handling is the same as elsewhere: a parse exception or a
                            // null code becomes 7085 in the catch.
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
                                    // Only the desc is forwarded, since success needs no data
                                    // here.
                                    msg_ = handler.obtainMessage(
                                           7084, result.getDesc());
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7085,
                                            result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(
                                        7085,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7085,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // Network failure sends 7085 with the network hint.
                        msg_ = handler.obtainMessage(
                                7085, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });
    }
    // 活动是否收藏
    public static  void isCollect(final Handler handler, final Context context,
                                  String userId, String activityId, final String url){
        // Asks whether the user has collected the activity. On "001" the data is parsed into a
        // CollectBean and sent on what 7086, and 7087 carries text on failure.
        FinalHttp fh = new FinalHttp();
        AjaxParams params=new AjaxParams();
        params.put("userId", userId);
        params.put("activityId", activityId);
        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            // A response that cannot be parsed, or that has a null code, ends in
                            // the catch as 7087.
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
									new GsonUtil();
                                    // Whatever getObject returns for the data field is sent as obj
                                    // of 7086. A handler should check obj before using it.
                                    CollectBean coolect = (CollectBean)GsonUtil.getObject(result.getData(), CollectBean.class);
                                    msg_ = handler.obtainMessage(
                                            7086, coolect);
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7087,
                                            result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(
                                        7087,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            // A data field that fails to parse into a CollectBean turns a "001"
                            // response into 7087.
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7087,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // Network failure sends 7087 with the network hint.
                        msg_ = handler.obtainMessage(
                                7087, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });
    }
    //取消收藏
    public static void deleteActivityCollect(final Handler handler, final Context context,
                                             String collectId, final String url){
        // Removes a collection entry by its collectId alone; the request carries no userId. The
        // handler gets 7088 with the server desc, or 7089 with text.
        FinalHttp fh = new FinalHttp();
        AjaxParams params=new AjaxParams();
        params.put("collectId", collectId);
        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            // Envelope parsing is the same as the other calls: a parse exception
                            // or a null code becomes 7089.
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
                                    // Only the server desc is forwarded on success.
                                    msg_ = handler.obtainMessage(
                                           7088, result.getDesc());
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7089,
                                            result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(
                                        7089,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7089,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // Network failure sends 7089 with the network hint.
                        msg_ = handler.obtainMessage(
                                7089, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });
    }
    //用户收藏列表
    public static void getCollectActivityList(final Handler handler, final Context context,
                                              String userId, String type,String pageNo ,final String url){
        // Lists the user's collected items of a given type, a page at a time. Decoding with
        // getEvent and the 7076/7077 codes are shared with getActivityList, so the message alone
        // does not show which request produced it.
        FinalHttp fh = new FinalHttp();
        AjaxParams params=new AjaxParams();
        params.put("userId", userId);
        params.put("type", type);
        params.put("pageNo", pageNo);
        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
                                    // The collected items are decoded as an EventListResp, the
                                    // same type the community activity list uses.
                                    EventListResp objects = GsonUtil
                                            .getEvent(result.getData());
                                    msg_ = handler.obtainMessage(
                                           7076, objects);
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7077,
                                            result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(
                                        7077,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            // A getEvent failure reports 7077 with the apology text.
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7077,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // Network failure sends 7077 with the network hint.
                        msg_ = handler.obtainMessage(
                                7077, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });
    }
    //添加我的卡券
    public static void saveUserCard(final Handler handler, final Context context,
                                    String userId, String code, final String url){
        // Adds a card to the user by code. The handler gets what 7092 with the server desc on
        // "001", or 7093 with text otherwise.
        FinalHttp fh = new FinalHttp();
        AjaxParams params=new AjaxParams();
        params.put("userId", userId);
        params.put("code", code);
        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            // A parse exception or a null code in the envelope becomes 7093
                            // through the catch.
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
                                    // Only the desc is forwarded. The data field is not read on
                                    // success.
                                    msg_ = handler.obtainMessage(
                                           7092, result.getDesc());
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7093,
                                            result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(
                                        7093,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7093,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // Network failure sends 7093 with the network hint.
                        msg_ = handler.obtainMessage(
                                7093, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });
    }
    //用户卡券列表
    public static void getUserCardList(final Handler handler, final Context context,
                                       String userId, String type,final String url){
        // Lists the user's cards of a given type in a single request with no page number. On
        // "001", GsonUtil.getCoupon decodes the data into a CouponListResp for what 7094, and 7095
        // carries text on failure.
        FinalHttp fh = new FinalHttp();
        AjaxParams params=new AjaxParams();
        params.put("userId", userId);
        params.put("type", type);
        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
                                    // The list arrives wrapped in CouponListResp, unlike
                                    // getAllCard, which sends a plain List of CouponBean.
                                    CouponListResp objects = GsonUtil
                                            .getCoupon(result.getData());
                                    msg_ = handler.obtainMessage(
                                           7094, objects);
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7095,
                                            result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(
                                        7095,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            // A getCoupon failure reports 7095 with the apology text.
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7095,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // Network failure sends 7095 with the network hint.
                        msg_ = handler.obtainMessage(
                                7095, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });
    }
    //积分兑换
    public static void changeCardByIntegral(final Handler handler, final Context context,
                                            String userId, String cardId, String days, String menoy,
                                            String integral ,final  String url){
        // Exchanges points for a card, posting userId, cardId, days, menoy and integral as given.
        // The method does not validate these values itself. The result is 7096 with the server
        // desc, or 7097 with text.
        FinalHttp fh = new FinalHttp();
        AjaxParams params=new AjaxParams();
        params.put("userId", userId);
        params.put("cardId", cardId);
        params.put("days", days);
        params.put("menoy", menoy);
        params.put("integral", integral);//积分
        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            // A parse exception or a null code in the envelope becomes 7097.
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
                                    // On success only the desc is forwarded. The method does not
                                    // read the data field, so the caller sees no updated balance.
                                    msg_ = handler.obtainMessage(
                                           7096, result.getDesc());
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7097,
                                            result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(
                                        7097,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7097,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // A failed exchange request on the network reports 7097 with the network
                        // hint, the same code a refused exchange uses.
                        msg_ = handler.obtainMessage(
                                7097, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });
    }
    //所有卡卷列表
    public static void getAllCard(final Handler handler, final Context context,final String url){
        // Fetches every card. On "001", getCouponBean decodes the data into a List of CouponBean
        // sent on what 7100, and failures send 7101 with text.
        FinalHttp fh = new FinalHttp();
        // The params object stays empty but is still passed, so the post goes out with no form
        // fields.
        AjaxParams params=new AjaxParams();
        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
                                    // The payload is a plain List rather than a response wrapper.
                                    // A handler for 7100 casts obj to a List of CouponBean.
                                    List<CouponBean> objects = GsonUtil
                                            .getCouponBean(result.getData());
                                    msg_ = handler.obtainMessage(
                                           7100, objects);
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7101,
                                            result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(
                                        7101,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            // A getCouponBean failure reports 7101 with the apology text.
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7101,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // Network failure sends 7101 with the network hint.
                        msg_ = handler.obtainMessage(
                                7101, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });
    }

    //服务活动详情
    public static void getServiceActivite(final Handler handler, final Context context,
                                          String id, final String url){
        // Loads one service activity's detail, sending the id under the key activityId. On "001"
        // the data is parsed into a CummuityNoticeBean (the notice type, not EventBean) and sent
        // on 7157. Failures use 7158.
        FinalHttp fh = new FinalHttp();
        AjaxParams params=new AjaxParams();
        // The server receives this id as activityId, the same form key getActivityInfo uses.
        params.put("activityId", id);
        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
                                    // A handler for 7157 must cast obj to CummuityNoticeBean.
                                    CummuityNoticeBean object = (CummuityNoticeBean) GsonUtil
                                            .getObject(result.getData(),
                                                    CummuityNoticeBean.class);
                                    msg_ = handler.obtainMessage(
                                           7157, object);
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7158,
                                            result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(
                                        7158,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            // A detail payload that fails to parse as CummuityNoticeBean turns a
                            // "001" response into 7158.
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7158,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // Network failure sends 7158 with the network hint.
                        msg_ = handler.obtainMessage(
                                7158, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });
    }
    //删除用户小区
    public static void removeUserCommunity(final Handler handler, final Context context,
                          String userId, String communityId, final String url){
        // Removes a community from the user's list by userId and communityId. 7161 carries the
        // server desc on "001", and 7162 carries text for any failure.
        FinalHttp fh = new FinalHttp();
        AjaxParams params=new AjaxParams();
        params.put("userId", userId);
        params.put("communityId", communityId);
        fh.post(url, params,
                new AjaxCallBack<String>(){

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("url:"+url);
                        LogUtil.showPrint("onSuccess:"+t);
                        ResultBaseBean result;
                        try {
                            // Envelope handling is the same as elsewhere: a parse exception or a
                            // null code becomes 7162.
                            result = (ResultBaseBean) GsonUtil.getObject(t
                                    .toString(), ResultBaseBean.class);
                            if (result != null) {
                                if (result.getCode().equals("001")) {
                                    // Success forwards only the desc. The caller has to refresh
                                    // its own community list afterwards.
                                    msg_ = handler.obtainMessage(
                                           7161, result.getDesc());
                                } else {
                                    msg_ = handler.obtainMessage(
                                            7162,
                                            result.getDesc());
                                }
                            } else {
                                msg_ = handler.obtainMessage(
                                        7162,
                                        "抱歉，加载失败，我们仍需努力。");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    7162,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
                                + strMsg + " url=" + url);
                        // Network failure sends 7162 with the network hint.
                        msg_ = handler.obtainMessage(
                                7162, "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }

                });

    }
}
