/*
 * Sends the address, region and community requests as form posts through FinalHttp and reports
 * each answer to the calling screen as one Handler message. Every method follows the same path:
 * put its arguments into AjaxParams, post to the given url, then in the callback parse the body
 * into a ResultBaseBean, choose the success or failure code and send. A null envelope, any
 * exception while parsing and a network failure all end in the failure code with a fixed text, so
 * each call yields exactly one message. The static msg_ holds that message between choosing and
 * sending it.
 */
package com.melladex.menchai.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melladex.menchai.bean.AddressBean;
import com.melladex.menchai.bean.ResultBaseBean;
import com.melladex.menchai.util.FinalHttp;
import com.melladex.menchai.util.GsonUtil;
import com.melladex.menchai.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Static entry points for the region, community and delivery address requests. Each method posts
 * form fields to the given url and answers through the caller's Handler, reading the reply as a
 * ResultBaseBean envelope in which code "001" means success, as in GoodsApi: success sends the
 * method's success code with the parsed payload (or the server's desc) in obj, anything else the
 * paired failure code with a String in obj.
 */
public class AddressApi {

	/**
	 * Holds the message a callback has just built; each callback assigns it and sends it in the
	 * same method.
	 */
	static Message msg_ = null;

	/**
	 * Fetches every city the shop is open in. Success sends 7027 with a List<RegionBean>; failure
	 * sends 7028 with a text.
	 */
	public static void getAllOpenCity(final Handler handler, final Context context, final String url) {
		// A fresh client for each request; the callback below is the only thing that outlives the
		// method.
		FinalHttp fh = new FinalHttp();
		// This is the one request posted without parameters: the url alone decides what comes
		// back.
		fh.post(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				// The raw body is logged together with the url before parsing, which shows what
				// the server sent when a reply fails to parse.
				LogUtil.showPrint("onSuccess:" + t);
				try {
					// Whether GsonUtil answers an unreadable body with null or by throwing, the
					// reply ends as 7028 with the same text.
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						// getCode() is called before equals, so an envelope without a code throws
						// a NullPointerException here and the catch turns it into 7028.
						if (result.getCode().equals("001")) {
							// The payload is the envelope's data string, parsed into the region
							// list; if that parse throws, 7028 is sent instead of 7027.
							msg_ = handler.obtainMessage(7027, GsonUtil.getRegionList(result.getData()));
						} else {
							// The server's desc becomes the failure text, so the user sees the
							// server's own wording.
							msg_ = handler.obtainMessage(7028, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7028, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7028, "抱歉，加载失败，我们仍需努力。");
				}
				// One of the branches above always sets msg_ before this line, so every reply
				// sends exactly one message.
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// super.onFailure runs first, then the error number and message are logged;
				// nothing is retried.
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				// Network errors get their own text, which asks the user to check the connection,
				// instead of the parse-failure text.
				msg_ = handler.obtainMessage(7028, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Fetches the regions of one level: regionType "1" the provinces (regionId empty), "2" the
	 * cities of province regionId, "3" the areas of city regionId. Success sends 10001 with a
	 * List<RegionBean>; failure sends 90002 with a text.
	 */
	public static void getArea(final Handler handler, final Context context, String regionType,
			String regionId, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Both fields are always posted; at the province level regionId goes out empty.
		params.put("regionType", regionType);
		params.put("regionId", regionId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				// The same parse and branch steps as getAllOpenCity follow, differing only in the
				// codes used.
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							// Parsed with the same getRegionList as getAllOpenCity, so both answer
							// with lists of the same bean.
							msg_ = handler.obtainMessage(10001, GsonUtil.getRegionList(result.getData()));
						} else {
							// This pair is 10001 and 90002 rather than a 70xx pair, so a handler
							// that also listens for the other address codes needs these two cases
							// of its own.
							msg_ = handler.obtainMessage(90002, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(90002, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(90002, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				// A failed post also reports 90002, which the caller can tell apart from an error
				// reply only by the text.
				msg_ = handler.obtainMessage(90002, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Asks whether the city named cityName is open. Success sends 7062 with an AddressBean whose id
	 * is the city's id; failure sends 7063 with a text. Both carry type in arg1, so the caller
	 * knows which check answered.
	 */
	public static void getIsOpenCity(final Handler handler, final Context context, String cityName,
			final int type, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Only the city's name is posted; the id comes back in the answer.
		params.put("cityName", cityName);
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
							// obtainMessage(what, arg1, arg2, obj) puts type in arg1, 0 in arg2,
							// and a single AddressBean, not a list, in obj.
							msg_ = handler.obtainMessage(7062, type, 0, (AddressBean) GsonUtil.getObject(result.getData(), AddressBean.class));
						} else {
							msg_ = handler.obtainMessage(7063, type, 0, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7063, type, 0, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7063, type, 0, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7063, type, 0, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Fetches the communities of the area named areaName in city cityId. Success sends 7031 with a
	 * List<CommunityBean>; failure sends 7032 with a text.
	 */
	public static void getComByArea(final Handler handler, final Context context, String areaName,
			String cityId, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The area is posted by name together with the city id, whereas getComByAreaId posts an
		// area id alone.
		params.put("areaName", areaName);
		params.put("cityId", cityId);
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
							// getCommunityList parses the data string. getComByAreaId,
							// getComByCity and getAllCom use the same parser, so all four deliver
							// the same bean type.
							msg_ = handler.obtainMessage(7031, GsonUtil.getCommunityList(result.getData()));
						} else {
							msg_ = handler.obtainMessage(7032, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7032, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7032, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				// Network failures reuse 7032, the same code as an error reply.
				msg_ = handler.obtainMessage(7032, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Fetches the communities of area areaId. It answers with the same codes as getComByArea: 7031
	 * with a List<CommunityBean>, or 7032 with a text.
	 */
	public static void getComByAreaId(final Handler handler, final Context context, String areaId,
			final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Only the area id is posted, with no city id.
		params.put("areaId", areaId);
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
							// This shares 7031 and 7032 with getComByArea, so a handler cannot
							// tell from the code which of the two answered. A screen using both
							// must track which request it last sent.
							msg_ = handler.obtainMessage(7031, GsonUtil.getCommunityList(result.getData()));
						} else {
							msg_ = handler.obtainMessage(7032, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7032, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7032, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7032, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Searches the communities of city cityId by name. Success sends 7064 with a
	 * List<CommunityBean>; failure sends 7065 with a text.
	 */
	public static void getComByCity(final Handler handler, final Context context,
			String communityName, String cityId, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// communityName is the search text and is posted as given, alongside the city id.
		params.put("communityName", communityName);
		params.put("cityId", cityId);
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
							// A search answer has its own 7064 code, so it never mixes with the
							// area lists sent as 7031.
							msg_ = handler.obtainMessage(7064, GsonUtil.getCommunityList(result.getData()));
						} else {
							msg_ = handler.obtainMessage(7065, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7065, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7065, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7065, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Fetches the communities userId has bound. Success sends 7068 with a List<CommunityBean>;
	 * failure sends 7069 with a text (the server answers so when the user has bound none).
	 */
	public static void getAllCom(final Handler handler, final Context context, String userId, final String url) {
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
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							// Parsed as a list of CommunityBean, like the area and city lists, but
							// sent under 7068.
							msg_ = handler.obtainMessage(7068, GsonUtil.getCommunityList(result.getData()));
						} else {
							// Here obj is the server's desc, a String, not a list.
							msg_ = handler.obtainMessage(7069, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7069, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7069, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7069, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Binds community communityId to userId. Success sends 7072 with the server's desc; failure
	 * sends 7073 with a text.
	 */
	public static void saveUserCom(final Handler handler, final Context context, String userId,
			String communityId, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		// One community per call, so binding several means one call each.
		params.put("communityId", communityId);
		// The reply has no data to parse; only its code and desc are read.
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
							// Success carries only the desc, not the bound community. A screen
							// showing the bound list reloads it, for example through getAllCom, to
							// see the new entry.
							msg_ = handler.obtainMessage(7072, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(7073, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7073, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7073, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7073, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Saves a new delivery address of userId. Success sends 7033 with the server's desc; failure
	 * sends 7034 with a text.
	 */
	public static void saveAddress(final Handler handler, final Context context, String userId,
			String phone, String postCode, String provinceId, String cityId, String areaId,
			String communityId, String isDefault, String detailAddr, String receiverName, String province,
			String city, String area, String community, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Fourteen fields are posted under the same names as the arguments; province, city, area
		// and community go out both as ids and as display names.
		params.put("userId", userId);
		params.put("phone", phone);
		params.put("postCode", postCode);
		params.put("provinceId", provinceId);
		params.put("cityId", cityId);
		params.put("areaId", areaId);
		params.put("communityId", communityId);
		params.put("isDefault", isDefault);
		params.put("detailAddr", detailAddr);
		params.put("receiverName", receiverName);
		params.put("province", province);
		params.put("city", city);
		params.put("area", area);
		params.put("community", community);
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
							// Only desc comes back, with no new address id, so a caller that needs
							// the saved record reloads it with getAddressList.
							msg_ = handler.obtainMessage(7033, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(7034, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7034, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7034, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7034, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Changes address addressId of userId. Only the non-empty fields are changed, so a call with
	 * only isDefault "1" makes it the default address. Success sends 7035 with the server's desc;
	 * failure sends 7036 with a text.
	 */
	public static void updateAddress(final Handler handler, final Context context, String addressId,
			String userId, String phone, String postCode, String provinceId, String cityId, String areaId,
			String communityId, String isDefault, String detailAddr, String receiverName, String province,
			String city, String area, String community, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// addressId picks the record; the other fourteen fields are the same as in saveAddress.
		params.put("addressId", addressId);
		params.put("userId", userId);
		params.put("phone", phone);
		params.put("postCode", postCode);
		params.put("provinceId", provinceId);
		params.put("cityId", cityId);
		params.put("areaId", areaId);
		params.put("communityId", communityId);
		params.put("isDefault", isDefault);
		params.put("detailAddr", detailAddr);
		params.put("receiverName", receiverName);
		params.put("province", province);
		params.put("city", city);
		params.put("area", area);
		params.put("community", community);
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
							// As with saving, success returns only desc, so the list has to be
							// reloaded to show the change.
							msg_ = handler.obtainMessage(7035, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(7036, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7036, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7036, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7036, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Deletes address addressId. Success sends 7037 with the server's desc; failure sends 7038 with
	 * a text.
	 */
	public static void address_delete(final Handler handler, final Context context, String addressId,
			final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The address id alone identifies what is deleted; the user id is not posted.
		params.put("addressId", addressId);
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
							// Success returns only desc, so the caller drops the row itself or
							// reloads the list.
							msg_ = handler.obtainMessage(7037, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(7038, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7038, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7038, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7038, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Fetches the default address of userId. Success sends 7039 with an AddressBean; failure sends
	 * 7040 with a text.
	 */
	public static void getDefaultAddress(final Handler handler, final Context context, String userId,
			final String url) {
		// Same single field as getAddressList, but the answer is one object rather than a list.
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
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							// The data string is parsed as one AddressBean; if that parse throws,
							// the catch sends 7040 instead.
							msg_ = handler.obtainMessage(7039, (AddressBean) GsonUtil.getObject(result.getData(), AddressBean.class));
						} else {
							msg_ = handler.obtainMessage(7040, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7040, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7040, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7040, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Fetches every address of userId. Success sends 7041 with a List<AddressBean>; failure sends
	 * 7042 with a text.
	 */
	public static void getAddressList(final Handler handler, final Context context, String userId,
			final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Only the user id is posted; the whole list comes back at once, with no paging fields.
		params.put("userId", userId);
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
							// getAddrList turns the data string into a List<AddressBean>; a parse
							// error there becomes 7042 through the catch.
							msg_ = handler.obtainMessage(7041, GsonUtil.getAddrList(result.getData()));
						} else {
							msg_ = handler.obtainMessage(7042, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7042, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7042, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				// A network error also arrives as 7042, with the connection text.
				msg_ = handler.obtainMessage(7042, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

}
