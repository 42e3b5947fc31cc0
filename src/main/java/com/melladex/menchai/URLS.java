package com.melladex.menchai;

/**
 * Holds only static fields and no methods. Because HOST is not final, the address fields that use
 * it are not compile-time constants. They are computed in the class's static initializer and read
 * from this class at run time, not copied into calling classes when those are compiled.
 */
public class URLS {
	public static final String PORT = "";
	/**
	 * This is a compile-time constant, so the compiler folds it into every concatenation that uses
	 * it, and classes that read it directly get the literal copied in. Changing it therefore needs
	 * callers that read SERVICENAME itself to be recompiled as well. The segment sits between the
	 * host and the action path in every address below, so it must not start or end with a slash,
	 * or the addresses would gain a doubled slash.
	 */
	public static final String SERVICENAME = "menchai";
	/**
	 * This must stay declared above every address field. The address fields name it in their
	 * initializers by its simple name, and a forward reference of that kind does not compile.
	 * Assigning a new value to HOST at run time does not rebuild any address: the assignment
	 * itself first triggers class initialization, so every address has already captured
	 * "wap.shop.example" by the time the new value is stored. Making HOST final would turn all
	 * addresses into constants that get copied into callers.
	 */
	public static String HOST = "wap.shop.example";
	
	public static final String URL_REGISTER = "http://"+HOST+"/"+ SERVICENAME +"/phone/user_registerUser.action";

	// 用户登陆
	public static final String URL_LOGIN = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/user_login.action";
	// 发送验证码
	public static final String URL_GETRANDOM = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/user_getCode.action";
	// 注册新用户
	public static final String URL_REGISTERUSER = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/user_registerUser.action";
	// 找回密码，修改密码
	public static final String UPDATA_PASSWORD = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/user_updatePassword.action";
	// 修改用户信息
	public static final String UPDATA_USER = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/user_updateUser.action";
	// 根据user_id更新用户信息
	public static final String REFRESH_USER = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/user_refreshUser.action";

	// 首页广告轮播
	public static final String URL_ADS_LUNBO = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/lunbo_list.action";
	// 产品类目
	public static final String URL_GOODS_CATAGERE = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/goodCategory_list.action";
	// 推荐产品列表
	public static final String URL_DATA_RECOMMENT_GOODS_LIST = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/dayRecommend_get.action";
	// 用户取出包裹
	public static final String REMOVE_NUMBER = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/user_removeNumber.action";

	// 城市选择
	public static final String GETALL_OPENCITY = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/city_getAllOpenCity.action";
	// 商品详情
	public static final String URL_GET_GOODS_INFO = "http://"
			+ HOST + "/" + SERVICENAME + "/phone/good_get.action";
	// 商品信息(列表)
	public static final String GET_GOODS_LIST = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/good_list.action";
	// 获取商品评论列表
	public static final String GET_GOODS_COMMENT_LIST = "http://"
			+ HOST + "/" + SERVICENAME + "/phone/good_comment.action";
	// 收藏商品
	public static final String GOODS_COLLECT = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/good_collect.action";
	// 取消收藏商品
	public static final String GOODS_DELETE_COLLECT = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/good_decollect.action";
	// 收藏商品列表
	public static final String GOODS_LIST_COLLECT = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/good_listcollect.action";
	// 是否收藏此商品
	public static final String GOODS_IS_COLLECT = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/good_iscollect.action";

	// 根据城市返回区域
	public static final String GET_AREA = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/city_getArea.action";
	// 根据区域id获取小区和地址
	public static final String GETCOM_BYAREA = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/com_getComByArea.action";
	// 根据城市返回小区和地址
	public static final String GETCOM_BYCITY = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/com_getComByCity.action";
	// 根据区域id传回小区地址的列表
	public static final String GETCOM_BYAREAID = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/com_getComByAreaId.action";

	// 保存地址
	public static final String SAVE_ADDRESS = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/address_saveAddress.action";
	// 修改地址
	public static final String UPDATE_ADDRESS = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/address_updateAddress.action";
	// 删除地址
	public static final String DELETE_ADDRESS = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/address_delete.action";
	// 默认地址

	public static final String GETDEFAULT_ADDRESS = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/address_getDefaultAddress.action";
	// 获取所有地址的接口
	
	public static final String GET_ADDRESSLIST = "http://" + HOST + "/" + SERVICENAME
			+ "/phone/address_getAddressList.action";
	
	// 商品投诉／保修提交
	public static final String SAVE_USER_COMPLAINT = "http://" + HOST
			+ "/" + SERVICENAME
			+ "/phone/com_saveComplaintsWarranty.action";

	// 用户所在的地址是否是开通城市接口
	public static final String GETIS_OPENCITY = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/city_getIsOpenCity.action";

	// 判断用户所在的小区是否开通
	public static final String USERIN_COMMUNITY = "http://" + HOST
			+ "/" + SERVICENAME
			+ "/phone/user_userInCommunity.action";

	// 获取所有的小区列表
	public static final String GET_ALLCOM = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/user_getUserCommunity.action";
	// 获取商品投诉列表
	public static final String GET_USER_COMPLAINT_LIST = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/com_getUserComplaintsWarranty.action";
	// 判断用户的小区是否开通
	public static final String IS_USER_IN_COMUNITY = "http://"
			+ HOST + "/" + SERVICENAME
			+ "//phone/user_userInCommunity.action";

	// 小区的公告
	public static final String GET_AREA_NOTICE = "http://"
			+ HOST + "/" + SERVICENAME
			+ "//phone/com_getCommunityNotice.action";
	// 保存用户所在的小区
	public static final String SAVEUSER_COM = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/user_saveUserCommunity.action";
	// 热门关键字接口
	public static final String GET_HOT_KEY_WORD = "http://"
			+ HOST + "/" + SERVICENAME
			+ "//phone/good_hotKeyword.action";
	// 获取某一小区所有活动列表
	public static final String GET_ACTIVITYLIST = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/com_getActivityList.action";
	// 获取新鲜事详情
	public static final String GET_ACTIVITYINFO = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/com_getActivityInfo.action";
	// 根据活动ID获取该活动的参与者列表
	public static final String GET_ACTIVITYUSERLIST = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/com_getActivityUserList.action";
	// 获取某一用户参与的活动列表
	public static final String GET_USERACTIVITYLIST = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/com_getUserActivityList.action";
	// 发布新鲜事活动
	public static final String ADD_ACTIVITY = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/com_addActivity.action";
	// 提交新鲜事收藏
	public static final String COLLECT_ACTIVITY = "http://" + HOST
			+ "/" + SERVICENAME
			+ "/phone/com_collectActivity.action";
	// 判断是否收藏了新鲜事
	public static final String IS_COLLECT_ACTIVITY = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/com_isCollect.action";
	// 取消收藏新鲜事
	public static final String DELETE_COLLECT_ACTIVITY = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/com_deleteActivityCollect.action";
	// 获取用户收藏的活动列表
	public static final String GET_COLLECTACTIVITY = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/com_getCollectActivityList.action";
	// 保存用户卡券
	public static final String SAVEUSER_CARD = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/card_saveUserCard.action";
	// 获取卡券列表
	public static final String GETUSER_CARDLIST = "http://" + HOST
			+ "/" + SERVICENAME
			+ "/phone/card_getUserCardList.action";
	// 用积分兑换卡券
	public static final String CHANGECARD_BYINTEGRAL = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/card_changeCardByIntegral.action";
	// 首页推荐列表
	public static final String GET_HOME_RECOMMENT_LIST = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/indexRecommend_list.action";
	// 首页推荐商品列表
	public static final String GET_HOME_RECOMMENT_GOODS_LIST = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/indexRecommend_listGoods.action";
	// 获取所有卡券
	public static final String GET_ALLCARD = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/card_getAllCard.action";
	// 商品规格接口
	public static final String GET_GOOD_STANDARD_LIST = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/good_standard.action";
	// 获取开通过的某一区域的所有服务
	public static final String GETOPENSER_BYAREAID = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/ser_getOpenSerByAreaId.action";
	// 获取服务的二级分类列表
	public static final String GET_CATEGORYLIST = "http://" + HOST
			+ "/" + SERVICENAME
			+ "/phone/ser_getCategoryList.action";
	// 服务预约单下单接口
	public static final String SAVE_ORDER = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/ser_saveOrder.action";
	// 产品下单
	public static final String ORDER_SUBMIT = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/goodorder_submit.action";
	// 单个订单
	public static final String ORDER_DETAIL_GET = "http://" + HOST
			+ "/" + SERVICENAME
			+ "/phone/goodorder_get.action";
	// 商品评价
	public static final String ORDER_GOODS_COMMENT = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/goodorder_assessOrder.action";
	// 产品订单列表

	public static final String GET_USER_ORDER_LIST = "http://" + HOST
			+ "/" + SERVICENAME
			+ "/phone/goodorder_list.action";
	
	// 获取用户所有的服务订单
	public static final String GET_ORDERLIST = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/ser_getOrderList.action";
	// 获取订单详情
	public static final String GET_ORDERINFO = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/ser_getOrderInfo.action";
	// 修改服务订单
	public static final String UPDATE_ORDER = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/ser_updateOrder.action";
	// 取消订单
	public static final String ORDER_DELETE = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/goodorder_cancel.action";
	// 购物车添加商品
	public static final String CART_ADD_GOODS = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/cart_submit.action";
	// 购物车修改商品数量
	public static final String CART_UPDATE_NUMBER = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/cart_update.action";
	// 查询购物车列表
	public static final String CART_LIST = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/cart_getCartlist.action";
	// 删除购物车
	public static final String CART_DELETE = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/cart_delete.action";
	// 提交商品订单举报
	public static final String ORDER_COMPLAINT_SAVE = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/goodorder_saveOrderReport.action";
	// 商品退货申请
	public static final String ORDER_APLY_RETURN_GOODS = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/returnGood_saveReturnGood.action";
	// 商品换货申请
	public static final String ORDER_APLY_CHANGE_GOODS = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/returnGood_saveChangeGood.action";
	// 根据名字模糊搜索所有二级种类
	public static final String GETCATEGORY_BYSEARCH = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/ser_getCategorysBySearch.action";
	// 服务订单评价接口
	public static final String ASSESS_ORDER = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/ser_assessOrder.action";
	// 服务购买修改接口
	public static final String PAYSERVICE_ORDER = "http://" + HOST
			+ "/" + SERVICENAME
			+ "/phone/ser_payServiceOrder.action";
	// 根据二级类别ID获取服务分类信息
	public static final String GET_CATEGORYBYID = "http://" + HOST
			+ "/" + SERVICENAME
			+ "/phone/ser_getCategoryById.action";
	// 超市接口
	public static final String GET_SUPERMARKET = "http://" + HOST
			+ "/" + SERVICENAME
			+ "/phone/sup_getSupermarketGood.action";
	// 精挑后，精品列表
	public static final String GET_CAREFULLY_GOODS = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/selected_getSelectedList.action";
	// 修改订单支付信息
	public static final String PAY_GOODORDER = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/goodorder_payGoodOrder.action";
	// 获取用户发票信息
	public static final String GETUSER_RECEIPT = "http://" + HOST
			+ "/" + SERVICENAME
			+ "/phone/user_getUserReceipt.action";
	// 保存发票信息
	public static final String SET_RECEIPT = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/goodorder_setReceipt.action";
	// 获取我的退货单列表
	public static final String GET_RETURN_GOOD_ORDERS = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/returnGood_getReturnGood.action";
	// 获取我的换货单列表
	public static final String GET_CHANGE_GOOD_ORDERS = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/returnGood_getChangeGood.action";
	// 产品订单确认收货
	public static final String ORDER_QUEREN_SHOUHUO = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/goodorder_getGood.action";
	// 获取一级分类下所有的服务
	public static final String GET_SERVICEACTIVITY = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/ser_getServiceActivite.action";
	// 获取服务分享内容
	public static final String GET_SHARECONTENT = "http://" + HOST
			+ "/" + SERVICENAME
			+ "/phone/user_getShareContent.action";
	// 微信支付服务支付
	public static final String WEIXIN_NOTIFY_URL = "http://" + HOST
			+ "/" + SERVICENAME
			+ "/phone/weixin_getNotification.action";
 //删除小区
	public static final String REMOVE_COMMUNITY = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/user_removeUserCommunity.action";
	//商品详情
	public static final String GOODS_GET_DETEAIL ="http://" +HOST + "/"
			+ SERVICENAME + "/phone/goodTemplate_get.action";
	//帮助页面
	public static final String USER_GARD ="http://" + HOST +"/"
			+ SERVICENAME + "/help/help.html";
	//支付宝快捷支付
	public static final String ZHI_FUBAO_PAY = "http://" +HOST+"/"
			+ SERVICENAME + "/phone/alipay_getNotification.action";
	// 获取配送费
	public static final String GET_DELIVERY_FEE = "http://" + HOST + "/" + SERVICENAME + "/phone/user_getpeisongfei.action";
//用户注册页面
	public static final String REGIST_URL="http://" + HOST +"/"
			+SERVICENAME+"/register.jsp";
	// 获取退单详情
	public static final String GET_RETURN_ORDER_DETAIL = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/returnGood_getReturnGoodInfo.action";
	// 获取换单详情
	public static final String GET_CHANGE_ORDER_DETAIL = "http://"
			+ HOST + "/" + SERVICENAME
			+ "/phone/returnGood_getChangeGoodInfo.action";
	// 网银支付
	public static final String WANGYIN_URL = "http://" + HOST + "/" + SERVICENAME + "/phone/wangyin_paySign.action?os_type=android";
	// 服务预约下单
	public static final String SUBMIT_SERV_ORDER = "http://" + HOST + "/" + SERVICENAME + "/phone/ser_commitMoney.action?os_type=android";
	// 获取门洞列表
	public static final String GET_LOCKER_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/mcLocker_list.action";
	// 获取门洞详情
	public static final String GET_LOCKER_DETAIL = "http://" + HOST + "/" + SERVICENAME + "/phone/mcLocker_detail.action";
	// 获取门洞包裹数量
	public static final String GET_LOCKER_COUNT = "http://" + HOST + "/" + SERVICENAME + "/phone/mcLocker_parcelCount.action";
	// 访问门洞
	public static final String VISIT_LOCKER = "http://" + HOST + "/" + SERVICENAME + "/phone/mcLocker_visitRecord.action";
	// 抽奖结果
	public static final String GET_CHOUJIANG_JIEGUO = "http://" + HOST + "/" + SERVICENAME + "/phone/lottery_getLotteryResult.action";
	// 获取抽奖商品
	public static final String GET_CHOUJIANG_GOODS = "http://" + HOST + "/" + SERVICENAME + "/phone/lottery_lotteryGood.action";
	// 提交抽奖订单
	public static final String ADD_CHOUJIANG_ORDER = "http://" + HOST + "/" + SERVICENAME + "/phone/lottery_submitLotteryOrder.action";
	// 获取抽奖订单
	public static final String GET_CHOUJIANG_ORDERS = "http://" + HOST + "/" + SERVICENAME + "/phone/lottery_lotteryOrderList.action";
	// 确认收货
	public static final String GET_CHOUJIANG_RECIVE_GOODS = "http://" + HOST + "/" + SERVICENAME + "/phone/lottery_receiveGood.action";
	// 物流列表
	public static final String GET_SHIP_COMPANAY_LIST = "http://" + HOST + "/" + SERVICENAME + "/phone/mcLocker_shipCompanyList.action"; 
	// 获取抽奖规则
	public static final String GET_LOTTERY_ROLE = "http://" + HOST + "/" + SERVICENAME + "/phone/lottery_lotteryRole.action";
	// 检查订单是否有效
	public static final String valide_order="http://" + HOST + "/" + SERVICENAME + "/phone/goodorder_validateOrder.action";
	// 获取金额列表
	public static final String GET_ALL_MONEY="http://" + HOST + "/" + SERVICENAME + "/phone/money_list.action";
	// 兑换接口
	public static final String EXCHAGE_MONEY="http://" + HOST + "/" + SERVICENAME + "/phone/money_getMoney.action";
	// 检测新版本 
	public static final String APK_UP = "http://"+HOST + "/"
					+ SERVICENAME + "/phone/user_getUpAPK.action";
}
