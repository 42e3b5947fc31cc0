package com.melladex.menchai.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.melladex.menchai.bean.ResultBaseBean;
import com.melladex.menchai.bean.SmsCodeBean;
import com.melladex.menchai.bean.UpBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.FinalHttp;
import com.melladex.menchai.util.GsonUtil;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Static entry points for the account requests: SMS code, register, login, password, profile,
 * refreshing the user, card recharge, order validation and the update check. Each method posts
 * form fields to the given url and answers through the caller's Handler, reading the reply as a
 * ResultBaseBean envelope in which code "001" means success, as in GoodsApi. Login and refresh
 * also keep the user in the local DB (UserDBUtils), which is where every screen reads it from.
 */
public class UserApi {

	/**
	 * Holds the message a callback has just built; each callback assigns it and sends it in the
	 * same method.
	 */
	static Message msg_ = null;

	/**
	 * Asks the server to send an SMS code to phone. type tells what the code is for: "1" register,
	 * "2" find the password, "3" convenience register, "4" change the phone. Success sends 6543
	 * with the code as a String (the screens compare the typed code with it); failure sends 6753
	 * with a text.
	 */
	public static void getRandom(final Handler handler, final Context context, String phone, String type, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("phone", phone);
		params.put("type", type);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							SmsCodeBean code = (SmsCodeBean) GsonUtil.getObject(result.getData(), SmsCodeBean.class);
							msg_ = handler.obtainMessage(6543, code.getSmscode());
						} else {
							msg_ = handler.obtainMessage(6753, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(6753, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(6753, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(6753, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Registers a new user with phone and password. Success sends 3023 with the server's desc;
	 * failure sends 3234 with a text.
	 */
	public static void register(final Handler handler, final Context context, String phone, String password, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("phone", phone);
		params.put("password", password);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							msg_ = handler.obtainMessage(3023, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(3234, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(3234, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(3234, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(3234, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Sets a new password for phone: after an SMS check oldPassword is empty, when changing it
	 * while logged in it is the current password. Success sends 3025 with the server's desc and,
	 * when the stored user has this phone, stores the new password with it (later refreshes send
	 * it); failure sends 3236 with a text.
	 */
	public static void findPwd(final Handler handler, final Context context, final String phone, final String password, String oldPassword, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("phone", phone);
		params.put("password", password);
		params.put("oldPassword", oldPassword);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							UserDBUtils db = new UserDBUtils(context);
							UserBean user = db.getDbUserData();
							if (user != null && phone != null && phone.equals(user.getPhone())) {
								db.userCreateUpdatePWD(false, user, password);
							}
							msg_ = handler.obtainMessage(3025, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(3236, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(3236, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(3236, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(3236, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Logs in. type "1" is phone and password; "2" (QQ), "3" (WeChat) and "4" (Weibo) also bind the
	 * openid given in the matching slot to the account. On success the returned user is kept in
	 * the local DB (with the password typed, as logged in) and 2012 is sent with the server's desc;
	 * failure sends 2130 with a text.
	 */
	public static void login(final Handler handler, final Context context, String type, String phone, final String password,
			String qqOpenid, String weixinOpenid, String sinaOpenid, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("type", type);
		params.put("phone", phone);
		params.put("password", password);
		params.put("qqOpenid", qqOpenid);
		params.put("weixinOpenid", weixinOpenid);
		params.put("sinaOpenid", sinaOpenid);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							UserBean user = (UserBean) GsonUtil.getObject(result.getData(), UserBean.class);
							user.setPassword(password);
							new UserDBUtils(context).userCreateUpdate(true, user, true);
							msg_ = handler.obtainMessage(2012, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(2130, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(2130, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(2130, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(2130, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Changes the profile of userId. Only the non-empty fields are changed: the nickname, the real
	 * name, sex, birthday, email, address, the head image (Base64), the phone and the home page
	 * background image (Base64). Success sends 7002 with the server's desc; failure sends 7003
	 * with a text. The callers refresh the user after 7002.
	 */
	public static void EditProfile(final Handler handler, final Context context, String userId, String userName,
			String realName, String sex, String birthday, String email, String address, String headImg,
			String phone, String homeImg, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		params.put("userName", userName);
		params.put("realName", realName);
		params.put("sex", sex);
		params.put("birthday", birthday);
		params.put("email", email);
		params.put("address", address);
		params.put("headImg", headImg);
		params.put("phone", phone);
		params.put("homeImg", homeImg);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							msg_ = handler.obtainMessage(7002, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(7003, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7003, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7003, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7003, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * The same request without the background image.
	 */
	public static void EditProfile(final Handler handler, final Context context, String userId, String userName,
			String realName, String sex, String birthday, String email, String address, String headImg,
			String phone, final String url) {
		EditProfile(handler, context, userId, userName, realName, sex, birthday, email, address, headImg,
				phone, "", url);
	}

	/**
	 * Fetches the current user record of userId. On success the user is stored in the local DB
	 * with password (as logged in) and 7015 is sent with the UserBean; failure sends 7016 with a
	 * text.
	 */
	public static void refreshUser(final Handler handler, final Context context, String userId, final String password, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		params.put("password", password);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							UserBean user = (UserBean) GsonUtil.getObject(result.getData(), UserBean.class);
							user.setPassword(password);
							new UserDBUtils(context).userCreateUpdate(true, user, true);
							msg_ = handler.obtainMessage(7015, user);
						} else {
							msg_ = handler.obtainMessage(7016, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7016, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7016, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7016, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Recharges the balance of userId with a prepaid card number. Both outcomes carry a String:
	 * 7201 with the server's desc on success, 7202 with a text on failure.
	 */
	public static void exchageCartToMoney(final Handler handler, final Context context, String userId, String cardNumber, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		params.put("cardNumber", cardNumber);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							msg_ = handler.obtainMessage(7201, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(7202, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7202, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7202, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7202, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Asks whether the order orderId can still be paid. Success sends 7184 with the server's desc;
	 * failure sends 7185 with a text.
	 */
	public static void order_valide(final Handler handler, final Context context, String orderId, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("orderId", orderId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							msg_ = handler.obtainMessage(7184, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(7185, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7185, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7185, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7185, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * The update check: posts no fields and reads an UpBean. When its an_version is higher than
	 * this app's versionCode, a dialog on context (an Activity) shows an_content and offers to
	 * open down_url. No screen switches on a code for it, so nothing is sent to handler; a failed
	 * check is only logged.
	 */
	public static void apkUp(final Handler handler, final Context context, final String url) {
		FinalHttp fh = new FinalHttp();
		fh.post(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (result != null && result.getCode().equals("001")) {
						final UpBean up = (UpBean) GsonUtil.getObject(result.getData(), UpBean.class);
						int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
						if (up != null && up.getAn_version() > versionCode) {
							new AlertDialog.Builder(context)
									.setTitle("发现新版本")
									.setMessage(up.getAn_content())
									.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											if (!StringUtil.isNullOrEmpty(up.getDown_url())) {
												Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(up.getDown_url()));
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												context.startActivity(intent);
											}
										}
									})
									.setNegativeButton("以后再说", null)
									.show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
			}
		});
	}
}
