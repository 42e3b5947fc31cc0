/*
 * Turns JSON text into app bean objects and back, with each method building a fresh Gson. Typed
 * list methods pass a TypeToken so Gson knows the element class. The raw getList and getMap
 * results instead hold Gson's default types, with nested objects as maps and numbers as Double.
 * getSupermarketGood alone parses in two stages: it reads named keys with JSONObject and hands
 * each value's text to Gson.
 */
package com.melladex.menchai.util;

import com.melladex.menchai.bean.AddressBean;
import com.melladex.menchai.bean.ApplyListResp;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.ComplaintListResp;
import com.melladex.menchai.bean.CouponBean;
import com.melladex.menchai.bean.CouponListResp;
import com.melladex.menchai.bean.EventListResp;
import com.melladex.menchai.bean.GoodCategory;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.GoodsStandard;
import com.melladex.menchai.bean.HomeRecommentBean;
import com.melladex.menchai.bean.LotteryGoodsBean;
import com.melladex.menchai.bean.MoneyBean;
import com.melladex.menchai.bean.ReceiptBean;
import com.melladex.menchai.bean.RegionBean;
import com.melladex.menchai.bean.SearchHisBean;
import com.melladex.menchai.bean.ServiceBean;
import com.melladex.menchai.bean.ServiceListResp;
import com.melladex.menchai.bean.ServiceResp;
import com.melladex.menchai.bean.SupermarketGoodBeans;
import com.melladex.menchai.bean.SupermarketGoodResp;
import com.melladex.menchai.bean.SupermarketIndexAdBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GsonUtil {
	
	private static Gson gson = new Gson();
	
	public static Gson getGson(){
		
		return new Gson();
	}
	
	public static Object getObject(String content,Class cls){
		
		// The caller must cast the result to cls. Null or empty input returns null, and malformed
		// JSON makes Gson throw JsonSyntaxException.
		return new Gson().fromJson(content, cls);
	}
	
	public static Map getMap(String content){
		
		return new Gson().fromJson(content, Map.class);
	}
	
	public static String getJson(Object src){
		
		return new Gson().toJson(src);
	}
	
	public static List getList(String content){
		
		// Elements come back untyped; for example, "[1,{\"a\":2}]" yields a Double 1.0 and a map
		// holding a=2.0.
		return (List)new Gson().fromJson(content, List.class);
	}
	
	public static List getRegionList(String content){
		
		// The anonymous TypeToken subclass keeps the List<RegionBean> type argument at runtime,
		// which plain List.class would lose. Every typed list method below relies on the same
		// pattern.
		return new Gson().fromJson(content, new TypeToken<List<RegionBean>>(){}.getType());
	}

	public static List getUserReceiptList(String content)
	{
		return new Gson().fromJson(content, new TypeToken<List<ReceiptBean>>(){}.getType());
	}

	public static List getCommunityList(String content)
	{
		return new Gson().fromJson(content, new TypeToken<List<CommunityBean>>(){}.getType());
	}

	public static SupermarketGoodResp getSupermarketGood(String content){
		LogUtil.showPrint("SupermarketGoodResp"+content);
		// Created up front so the caller always gets a non-null object, even when parsing fails
		// part way.
		SupermarketGoodResp supermarket_index_ad_bean = new SupermarketGoodResp();
		try{
			JSONObject jsonObject = new JSONObject(content);
			// Each key is optional: an absent key leaves that field unset instead of failing.
			if(jsonObject.has("SupermarketIndexAdBean")) {
				// getString returns the nested value's JSON text, which Gson then parses again
				// into the bean.
				SupermarketIndexAdBean supermarket_index_ad_bean1 = new Gson().fromJson(jsonObject.getString("SupermarketIndexAdBean"), SupermarketIndexAdBean.class);
				supermarket_index_ad_bean.setSupermarket_index_ad_bean(supermarket_index_ad_bean1);
			}
			if(jsonObject.has("SupermarketGoodBeans")) {
				List<SupermarketGoodBeans> supermarket_good_beans1 = new Gson().fromJson(jsonObject.getString("SupermarketGoodBeans"), new TypeToken<List<SupermarketGoodBeans>>(){}.getType());
				supermarket_index_ad_bean.setSupermarket_good_beans(supermarket_good_beans1);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return supermarket_index_ad_bean;
	}

	public static SupermarketGoodResp getSupermarketGoods(String content){

		// Unlike getSupermarketGood, this maps the whole text in one Gson pass. It throws on bad
		// input instead of returning an empty object.
		return new Gson().fromJson(content, SupermarketGoodResp.class);
	}

	public static List getAddrList(String content){
		
		return new Gson().fromJson(content, new TypeToken<List<AddressBean>>(){}.getType());
	}
	
	public static ComplaintListResp getComplaint(String content){
		
		return new Gson().fromJson(content, ComplaintListResp.class);
	}
	
	public static ServiceResp getService(String content){
		
		return new Gson().fromJson(content, ServiceResp.class);
	}
	
	public static ServiceListResp getServiceList(String content){
		
		return new Gson().fromJson(content, ServiceListResp.class);
	}
	
	public static List<SearchHisBean> getKeyWordList(String content){
		
		return new Gson().fromJson(content, new TypeToken<List<SearchHisBean>>(){}.getType());
	}
	
	public static List<ServiceBean> SearchService(String content){
		
		return new Gson().fromJson(content, new TypeToken<List<ServiceBean>>(){}.getType());
	}
	
	public static List<GoodCategory> getCategoryList(String content){
		
		return new Gson().fromJson(content, new TypeToken<List<GoodCategory>>(){}.getType());
	}
	
	public static EventListResp getEvent(String content){
		
		return new Gson().fromJson(content, EventListResp.class);
	}

	public static List<HomeRecommentBean> getHomeRecomment(String content) {

		return new Gson().fromJson(content, new TypeToken<List<HomeRecommentBean>>() {
		}.getType());
	}
	
	public static CouponListResp getCoupon(String content){
		
		return new Gson().fromJson(content, CouponListResp.class);
	}

	
	public static List<CouponBean> getCouponBean(String content){
		
		return new Gson().fromJson(content, new TypeToken<List<CouponBean>>(){}.getType());
	}
	
	public static ApplyListResp getApply(String content){
		
		return new Gson().fromJson(content, ApplyListResp.class);
	}
	
	public static List<GoodsStandard> getGoodsStandardList(String content){
		
		return new Gson().fromJson(content, new TypeToken<List<GoodsStandard>>(){}.getType());
	}
	
	public static List<GoodsBean> getGoodsList(String content){
		
		return new Gson().fromJson(content, new TypeToken<List<GoodsBean>>(){}.getType());
	}
	
	public static List<LotteryGoodsBean> getLotteryGoodsList(String content){
		
		return new Gson().fromJson(content, new TypeToken<List<LotteryGoodsBean>>(){}.getType());
	}
	
	public static List<MoneyBean> getAllMoneyList(String content){
		
		return new Gson().fromJson(content, new TypeToken<List<MoneyBean>>(){}.getType());
	}
	
}
