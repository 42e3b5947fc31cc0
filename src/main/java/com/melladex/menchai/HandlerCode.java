/*
 * Defines the app's shared constant codes: one String result marker and many int codes, most in
 * pairs where a _SUCC value is followed by its _FAIL value one higher, plus single codes for tab,
 * click and share events. Each int is a compile-time constant, so classes that use one get the
 * number copied in when they compile and must be rebuilt after a value changes. Several numbers
 * are given to more than one name, so a value alone does not always identify one event.
 */
package com.melladex.menchai;

/**
 * Final and made only of public static final fields, so its codes are read through the class name
 * without creating an instance.
 */
public final class HandlerCode {
	
	/**
	 * The only String code, so compare it with equals; the leading zeros are part of the value, so
	 * "1" or the int 1 do not match it.
	 */
	public static final String RESULT_OK = "001";
	/**
	 * 10001 and 90002 lie outside every numbered block below, so these generic outcomes never
	 * equal a named request code.
	 */
	public static final int SUCCESS = 10001;
    public static final int FAIL = 90002;
    
    /**
     * Login outcomes are the only codes in the 2000s.
     */
    public static final int LOGIN_SUCC=2012;
    public static final int LOGIN_FAIL=2130;
    
    /**界面中标签页的点击选择事件*/
    public static final int TO_UPDATEE=8001;
    /**
     * Click events run 8001 to 8020 with no gaps, then 8021 for the payment return and 8025 to
     * 8027 for sharing; 8022 to 8024 are not assigned in this class.
     */
    public static final int TO_DELETE =8002;
    public static final int CITY_CHOSE =8003;
    public static final int COMMUNITY_CHOSE =8004;
    public static final int TO_COLLECT =8005;
    public static final int TO_VISIBALE =8006;
    public static final int CITY_QIDIAN =8007;
    public static final int CITY_ZHONGDIAN =8008;
    public static final int TO_CONSLE_ORDER =8009;
    public static final int TO_REOKAT_BACK_MONEY =8010;
    public static final int TO_REOKAT_BACK_GOODS =8011;
    public static final int TO_SEE_ZITIDIAN =8012;
    public static final int TO_REQUIE_RECIVER =8013;
    public static final int TO_COMMENT =8014;
    public static final int TO_CHANGE_CHECKED =8015;
    public static final int TO_FANGSHI =8016;
    public static final int TO_ORDER_TYPE =8017;
    public static final int TO_CHANGE_NUMBER =8018;
    public static final int TO_RESION =8019;
    public static final int TO_CHOOSE_ADDRESS =8020;
    /**微信支付成功后返回的界面*/
    public static final int WEIXN_PAY_BACK=8021;
    
    /**按分享到腾讯qq方式*/
    public static final int TO_SHARE_QQ=8025;
    /**微博按钮*/
    public static final int TO_SHARE_SINA=8026;
    /**微信按钮*/
    public static final int TO_SHARE_WEIXIN=8027;
    /**修改个人信息内容相关的事件*/
    public static final int CHANGE_SEX =7001;
    /**
     * CHANGE_SEX is the request event and these two are its outcomes; the next assigned value is
     * 7007, so 7004 to 7006 are free here.
     */
    public static final int CHANGE_SEX_SUCC =7002;
    public static final int CHANGE_SEX_FAIL =7003;
    public static final int REMOVER_NUMBER_SUCC =7007;
    public static final int REMOVER_NUMBER_FAIL =7008;
    /**
     * Has no failure partner; 7018 belongs to SAVE_FEEDBACK_SUCC.
     */
    public static final int SAVEPOST_TOP_SUCC =7017;
    public static final int REFRESH_USER_SUCC =7015;
    public static final int REFRESH_USER_FAIL =7016;
    /**
     * Declarations are not in numeric order (7060 appears after 7016 and before 7018), so check
     * the whole class before picking a new value.
     */
    public static final int GET_AREA_NOTICE_SUCC =7060;
    public static final int GET_AREA_NOTICE_FAIL =7061;
    /**保存用户意见反馈*/
    public static final int SAVE_FEEDBACK_SUCC =7018;
    public static final int SAVE_FEEDBACK_FAIL =7019;
    /**跟区域搜索相关的内容*/
    public static final int SEARCH_REGION_SUCCESS =7020;
    /**获取轮播图信息*/
    public static final int GET_ADS_LUNBO_SUCC =7021;
    public static final int GET_ADS_LUNBO_FAIL =7022;
    /**获取每日推荐商品*/
    public static final int GET_DAY_RECOMMENT_GOODS_SUCC =7023;
    public static final int GET_DAY_RECOMMENT_GOODS_FAIL =7024;
    /**商品分类*/
    public static final int GET_GOODS_CATAGARE_SUCC =7025;
    public static final int GET_GOODS_CATAGARE_FAIL =7026;
    /**获取开通城市*/
    public static final int GETALL_OPENCITY_SUCC =7027;
    public static final int GETALL_OPENCITY_FAIL =7028;/**获取地区*/
    public static final int GET_AREA_SUCC =7029;
    public static final int GET_AREA_FAIL =7030;/**按地区获取商圈*/
    public static final int GETCOM_BYAREA_SUCC =7031;
    public static final int GETCOM_BYAREA_FAIL =7032;
    /**保存地址*/
    public static final int SAVE_ADDRESS_SUCC =7033;
    public static final int SAVE_ADDRESS_FAIL =7034;
    
    public static final int UPDATE_ADDRESS_SUCC =7035;
    public static final int UPDATE_ADDRESS_FAIL =7036;
    
    public static final int DELETE_ADDRESS_SUCC =7037;
    public static final int DELETE_ADDRESS_FAIL =7038;
    
    public static final int GETDEFAULT_ADDRESS_SUCC =7039;
    public static final int GETDEFAULT_ADDRESS_FAIL =7040;
    
    public static final int GET_ADDRESSLIST_SUCC =7041;
    public static final int GET_ADDRESSLIST_FAIL =7042;
    
    public static final int GET_GOODS_INFO_SUCC =7043;
    public static final int GET_GOODS_INFO_FAIL =7044;
    
    public static final int GET_GOODS_List_SUCC =7045;
    public static final int GET_GOODS_List_FAIL =7046;
    /**收藏商品*/
    public static final int GET_GOODS_COLLECT_SUCC =7047;
    public static final int GET_GOODS_COLLECT_FAIL =7048;
    
    public static final int GET_GOODS_DIS_COLLECT_SUCC =7049;
    public static final int GET_GOODS_DIS_COLLECT_FAIL =7050;
    
    public static final int GET_GOODS_IS_COLLECT_SUCC =7051;
    public static final int GET_GOODS_IS_COLLECT_FAIL =7052;
    
    public static final int GET_GOODS_COMMENT_SUCC =7053;
    public static final int GET_GOODS_COMMENT_FAIL =7054;
    
    /**
     * Same value as GET_GOODS_COMMENT_SUCC (7053), while its failure code skips to 7055; a switch
     * cannot list both names as cases, and any test by value treats them as one code.
     */
    public static final int SAVE_USER_COMPLAINT_SUCC =7053;
    public static final int SAVE_USER_COMPLAINT_FAIL =7055;
    
    public static final int GET_USER_COMPLAINT_LIST_SUCC =7056;
    public static final int GET_USER_COMPLAINT_LIST_FAIL =7057;
    
    public static final int IS_USER_IN_COMUNITY_SUCC =7058;
    public static final int IS_USER_IN_COMUNITY_FAIL =7059;
    /**
     * CHANGE_GATEGORY_SUCC and CHANGE_ORDER_SUCC reuse 7021 and 7022, the values of
     * GET_ADS_LUNBO_SUCC and GET_ADS_LUNBO_FAIL, so a receiver cannot tell them apart by number.
     */
    public static final int CHANGE_GATEGORY_SUCC =7021;
    public static final int CHANGE_ORDER_SUCC =7022;
    /**按城市获取商圈*/
    public static final int GETCOM_BYCITY_SUCC =7064;
    public static final int GETCOM_BYCITY_FAIL =7065;
    
    /**
     * 7062/7063 fill the gap between GET_AREA_NOTICE (7060/7061) and GETCOM_BYCITY (7064/7065),
     * though declared after the latter.
     */
    public static final int GETIS_OPENCITY_SUCC =7062;
    public static final int GETIS_OPENCITY_FAIL =7063;
    
    /**
     * Distinct from IS_USER_IN_COMUNITY_SUCC/FAIL (7058/7059) despite the similar name; the two
     * pairs do not overlap.
     */
    public static final int USERIN_COMMUNITY_SUCC =7066;
    public static final int USERIN_COMMUNITY_FAIL =7067;
    
    public static final int GET_ALLCOM_SUCC =7068;
    public static final int GET_ALLCOM_FAIL =7069;
    
    public static final int GETCOM_BYAREAID_SUCC =7070;
    public static final int GETCOM_BYAREAID_FAIL =7071;
    
    public static final int SAVEUSER_COM_SUCC =7072;
    public static final int SAVEUSER_COM_FAIL =7073;
    /**获取热门关键词*/
    public static final int GET_HOT_KEYWORD_SUCC =7074;
    public static final int GET_HOT_KEYWORD_FAIL =7075;
    
    public static final int GET_ACTIVITYLIST_SUCC =7076;
    public static final int GET_ACTIVITYLIST_FAIL =7077;
    
    /**
     * 7078/7079 are also taken by GET_ACTIVITYINFO_SUCC/FAIL further down.
     */
    public static final int GET_HOME_RECOMMENT_SUCC =7078;
    public static final int GET_HOME_RECOMMENT_FAIL =7079;
    /**获取某个活跃下的用户*/
    public static final int GET_ACTIVITYUSERLIST_SUCC =7080;
    public static final int GET_ACTIVITYUSERLIST_FAIL =7081;
    /**创建一个新的活动*/
    public static final int ADD_ACTIVITY_SUCC =7082;
    public static final int ADD_ACTIVITY_FAIL =7083;
    /**获取活动详情*/
    public static final int GET_ACTIVITYINFO_SUCC =7078;
    public static final int GET_ACTIVITYINFO_FAIL =7079;
    
    public static final int COLLECT_ACTIVITY_SUCC =7084;
    public static final int COLLECT_ACTIVITY_FAIL =7085;
    
    /**
     * Separate from GET_GOODS_IS_COLLECT_SUCC/FAIL (7051/7052); these are numbered among the
     * activity codes.
     */
    public static final int IS_COLLECT_SUCC =7086;
    public static final int IS_COLLECT_FAIL =7087;
    
    public static final int DELETE_COLLECT_SUCC =7088;
    public static final int DELETE_COLLECT_FAIL =7089;
    
    /***收藏活动*/
    public static final int GET_COLLECTACTIVITY_SUCC =7090;
    public static final int GET_COLLECTACTIVITY_FAIL =7091;
    
    public static final int SAVE_USERCARD_SUCC =7092;
    public static final int SAVE_USERCARD_FAIL =7093;
    
    public static final int GETUSER_CARDLIST_SUCC =7094;
    public static final int GETUSER_CARDLIST_FAIL =7095;
    /**会员卡充值*/
    public static final int CHANGECARD_BYINTEGRAL_SUCC =7096;
    public static final int CHANGECARD_BYINTEGRAL_FAIL =7097;
    
    public static final int GET_GOOD_STANDARD_SUCC =7098;
    public static final int GET_GOOD_STANDARD_FAIL =7099;
    
    public static final int GETALL_CARD_SUCC =7100;
    public static final int GETALL_CARD_FAIL =7101;
    
    public static final int GETOPENSER_BYAREAID_SUCC =7102;
    public static final int GETOPENSER_BYAREAID_FAIL =7103;
   
    
    public static final int GET_CATEGORYLIST_SUCC =7104;
    public static final int GET_CATEGORYLIST_FAIL =7105;
    /**更改滑动方式*/
    public static final int CHANGE_SLIDE_METHOD =7106;
    
    public static final int ORDER_SUBMIT_SUCC =7107;
    public static final int ORDER_SUBMIT_FAIL =7108;
    
    public static final int ORDER_DETAIL_GET_SUCC =7109;
    public static final int ORDER_DETAIL_GET_FAIL =7110;
    
    /**
     * ORDER_LIST_GET and GET_ORDERLIST are different pairs (7111/7112 and 7113/7114).
     */
    public static final int ORDER_LIST_GET_SUCC =7111;
    public static final int ORDER_LIST_GET_FAIL =7112;
    
    /**
     * Reuses 7111/7112 from ORDER_LIST_GET_SUCC/FAIL, so the two requests share outcome codes.
     */
    public static final int SAVE_ORDER_SUCC =7111;
    public static final int SAVE_ORDER_FAIL =7112;
    
    public static final int GET_ORDERLIST_SUCC =7113;
    public static final int GET_ORDERLIST_FAIL =7114;
    
    public static final int GET_ORDERINFO_SUCC =7115;
    public static final int GET_ORDERINFO_FAIL =7116;
    
    public static final int ORDER_CONSLE_SUCC =7117;
    public static final int ORDER_CONSLE_FAIL =7118;
    
    public static final int CART_ADD_GOODS_SUCC =7119;
    public static final int CART_ADD_GOODS_FAIL =7120;
    
    public static final int CART_DELETE_SUCC =7121;
    public static final int CART_DELETE_FAIL =7122;
    
    public static final int CART_UPDATE_NUMBER_SUCC =7123;
    public static final int CART_UPDATE_NUMBER_FAIL =7124;
    
    public static final int CART_LIST_SUCC =7125;
    public static final int CART_LIST_FAIL =7126;
    
    public static final int UPDATE_ORDER_SUCC =7127;
    public static final int UPDATE_ORDER_FAIL =7128;
    
    public static final int ORDER_GOODS_COMMENT_SUCC =7129;
    public static final int ORDER_GOODS_COMMENT_FAIL =7130;
    
    public static final int ASSESS_ORDER_SUCC =7131;
    public static final int ASSESS_ORDER_FAIL =7132;
    /**商家查询客户的进度查询*/
    public static final int SEARCH_SERVICE_SUCC =7133;
    public static final int SEARCH_SERVICE_FAIL =7134;
    
    public static final int ORDER_COMPLAINT_SUCC =7135;
    public static final int ORDER_COMPLAINT_FAIL =7136;
    
    
    public static final int  GET_CATEGORYBYID_SUCC =7137;
    public static final int GET_CATEGORYBYID_FAIL =7138;
    
    
    public static final int  GET_SUPERMARKET_SUCC =7139;
    public static final int GET_SUPERMARKET_FAIL =7140;
    
    /**支付成功*/
    public static final int  PAY_GOODORDER_SUCC =7141;
    public static final int PAY_GOODORDER_FAIL =7142;
    
    /**退换货相关*/
    public static final int ORDER_APLY_RETURN_GOODS_SUCC =7143;
    public static final int ORDER_APLY_RETURN_GOODS_FAIL =7144;
    
    public static final int ORDER_APLY_CHANGE_GOODS_SUCC =7145;
    public static final int ORDER_APLY_CHANGE_GOODS_FAIL =7146;
    
    public static final int GETUSER_RECEIPT_SUCC =7147;
    public static final int GETUSER_RECEIPT_FAIL =7148;
    
    public static final int SET_RECEIPT_SUCC =7149;
    public static final int SET_RECEIPT_FAIL =7150;
    
    public static final int GET_LIST_RETURN_GOODS_SUCC =7151;
    public static final int GET_LIST_RETURN_GOODS_FAIL =7152;
    
    public static final int GET_LIST_CHANGE_GOODS_SUCC =7153;
    public static final int GET_LIST_CHANGE_GOODS_FAIL =7154;
    /**确认收货相关的接口*/
    public static final int ORDER_QUEREN_SHOUHUO_SUCC =7155;
    public static final int ORDER_QUEREN_SHOUHUO_FAIL =7156;
    
    /**获取用户服务活动*/
    public static final int GET_SERVICEACTIVITY_SUCC =7157;
    public static final int GET_SERVICEACTIVITY_FAIL =7158;
    
    public static final int GET_SHARECONTENT_SUCC =7159;
    public static final int GET_SHARECONTENT_FAIL =7160;
    /**去掉商家合作商圈*/
    public static final int REMOVE_COMMUNITY_SUCC =7161;
    public static final int REMOVE_COMMUNITY_FAIL =7162;
    /**获取商户精心推荐的商品*/
    public static final int GET_CAREFULLY_GOODS_List_SUCC =7163;
    public static final int GET_CAREFULLY_GOODS_List_FAIL =7164;
    /**
     * Single event code placed between result pairs; it has no partner value.
     */
    public static final int CARD_TO_GOODS_DETAIL =7165;
    /**获取运费信息*/
    public static final int GET_DELIVERY_FEE_SUCC =7166;
    public static final int GET_DELIVERY_FEE_FAIL =7167;
    /**获取调换货的信息*/
    public static final int GET_INFO_RETURN_GOODS_SUCC =7168;
    public static final int GET_INFO_RETURN_GOODS_FAIL =7169;
   
    public static final int GET_INFO_CHANGE_GOODS_SUCC =7170;
    public static final int GET_INFO_CHANGE_GOODS_FAIL =7171;
    
    public static final int SUMMIT_SERV_SUCC =7172;
    public static final int SUMMIT_SERV_FAIL =7173;
    
    public static final int GET_LOCKER_LIST_SUCC =7174;
    public static final int GET_LOCKER_LIST_FAIL =7175;
    /**获取智能柜的位置信息*/
    public static final int GET_LOCKER_DETAIL_SUCC =7176;
    public static final int GET_LOCKER_DETAIL_FAIL =7177;
    /**获取智能柜数量*/
    public static final int GET_LOCKER_COUNT_SUCC =7178;
    public static final int GET_LOCKER_COUNT_FAIL =7179;
    
    public static final int GET_LOTTERY_ROLE_SUCC =7180;
    public static final int GET_LOTTERY_ROLE_FAIL =7181;
    /**用户领取物品，运单物流状态为到该用户小区*/
    public static final int  RECEIVE_GOODS=7182;
    
    public static final int GET_EXPRESS_LIST_SUCC =7182;
    public static final int GET_EXPRESS_LIST_FAIL =7183;
    
    public static final int ORDER_VALIDE_SUCC =7184;
    public static final int ORDER_VALIDE_FAIL =7185;
    /***钱包相关*/
    /**获取所有钱包信息*/
    public static final int GET_ALL_MONEY_SUCC =7186;
	/**
	 * The 7187 partner of GET_ALL_MONEY_SUCC; its name ends in FILE, so a search for
	 * GET_ALL_MONEY_FAIL finds nothing.
	 */
	public static final int GET_ALL_MONEY_FILE =7187;
	/***更新钱包信息*/
	public static final int GET_UP_INFO_SUCC =7188;
	public static final int GET_UP_INFO_FAIL =7189;
	
	/**
	 * This and the three pairs after it all reuse 7178/7179, the values of
	 * GET_LOCKER_COUNT_SUCC/FAIL, so five requests report through the same two numbers.
	 */
	public static final int ADD_CHOUJIANG_ORDER_SUCC =7178;
	public static final int ADD_CHOUJIANG_ORDER_FAIL =7179;
	
	public static final int GET_CHOUJIANG_JIEGUO_SUCC =7178;
	public static final int GET_CHOUJIANG_JIEGUO_FAIL =7179;
	
	public static final int GET_CHOUJIANG_GOODS_SUCC =7178;
	public static final int GET_CHOUJIANG_GOODS_FAIL =7179;
	
	public static final int GET_CHOUJIANG_ORDERS_SUCC =7178;
	public static final int GET_CHOUJIANG_ORDERS_FAIL =7179;
	/**将码币兑换礼品卡*/
	public static final int EXCHAGE_CARD_MONEY_SUCC =7201;
	public static final int EXCHAGE_CARD_MONEY_FAIL =7202;
	

	/**
	 * Account codes sit outside the 7000 block and their pairs are not adjacent (4432/4543,
	 * 3023/3234), so a failure code cannot be worked out by adding one to its success code.
	 */
	public static final int CHANGE_PWD_SUCC =4432;
	public static final int CHANGE_PWD_FAIL =4543;
	
	public static final int GET_PWD_SUCC =5342;
	public static final int GET_PWD_FAIL =5436;
	
	public static final int REGISTER_SUCC =3023;
	public static final int REGISTER_FAIL =3234;
	
	public static final int FINDPWD_SUCC =3025;
	public static final int FINDPWD_FAIL =3236;
	/**获取验证码*/
	public static final int GET_RANDOM_SUCC =6543;
	public static final int GET_RANDOM_FAIL =6753;
    


}
