/*
 * Shows the details of one order: its goods, prices, delivery and payment method, status, invoice,
 * logistics trail, and a row of up to three action buttons that depend on the order's state.
 * onCreate reads the order id from the launching intent, loads the local community record and
 * binds the views. Each onResume sends a detail request through GoodsApi with the activity's
 * handler, and handleMsg fills the screen when the result arrives. The loaded order is kept in
 * orderbean, and every button listener reads that field at click time. Cancel, delete,
 * receipt-confirmation and comment requests report back as further message codes handled in
 * handleMsg.
 */
package com.melladex.menchai.activity.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.map.AddressActivity;
import com.melladex.menchai.activity.shopping.GoodsCommentActivity;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.adapter.WuliuAdapter;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.OrderBean;
import com.melladex.menchai.bean.WuliuBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.popwin.BuyGiftsPopupWindow;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.InnerListView;
import com.melladex.menchai.widget.MyTitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity implements
        MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {

    /**
     * Bound once in findViews and written on each successful detail load in handleMsg; the names
     * mirror the layout ids they are looked up by.
     */
    private TextView tv_orderdetails_status, tv_orderdetails_money,
            tv_orderdetails_yunfei, tv_orderdetails_username,
            tv_ordertails_usernumber, tv_ordertails_address,
            tv_orderdetails_songhuofangshi, tv_orderdetails_fapiao,
            tv_number, tv_zongjia, tv_youhuiquan, tv_shifukuan,
            tv_orderdetails_dingdan, tv_orderdetails_xiadanshijian;
    private LinearLayout ll_goods, ll_fapiao, ll_youhuiquan;
    /**
     * Bottom action buttons whose text, colour, background, visibility and click listener are all
     * reassigned by inintBottomButton according to the order status and ship method.
     */
    private Button btn_left, btn_center, btn_right, btn_queren;
    /**
     * The most recently loaded order, or null until the first detail result arrives; the title-bar
     * popup, the bottom buttons and the dialogs all read it.
     */
    private OrderBean orderbean;
    /**
     * Taken from the "orderId" intent extra in onCreate and sent with every detail request; it is
     * null if the launcher did not supply that extra.
     */
    private String orderId;
    private Context context;
    /**
     * Read from the local database in onCreate; showTellDialog dials its customer-service number,
     * so that dialog depends on this record having been stored.
     */
    private CommunityBean community;
    private TextView tv_yingfu;
    /**
     * Points at the goods list of the last loaded order, which setGoodsData walks to build one row
     * per item.
     */
    private List<GoodsBean> list;
    private MyTitleView mMyTitleView;

    private InnerListView lvList;
    private WuliuAdapter wuliuAdapter;
    /**
     * Reused across loads: setWuliuInfo clears it and refills it from the order's ship status
     * entries instead of allocating a new list.
     */
    private List<WuliuBean> wuliuList = new ArrayList<WuliuBean>();
    private View lay_fapiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        // Read before any request is made, because getData in onResume sends this id.
        orderId = getIntent().getStringExtra("orderId");
        context = this;
        // Loaded once per activity instance, not on every resume, so a community change made
        // elsewhere only shows up after the activity is recreated.
        community = new CommunityDBUtils(context).getDbCommunityData();
        // Views must be bound before onResume runs, because the handler writes into them as soon
        // as the detail result arrives.
        findViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from payment, refund, comment or invoice screens
        // reloads the order and rebuilds the buttons for its new state.
        getData();
        setData();
    }

    private void setData() {

    }

    private void addData() {
    }

    private void getData() {
        // The progress dialog opened here is closed by the 7109 or 7110 branch of handleMsg when
        // the request answers.
        showProgressDialog();
        GoodsApi.orderDetail(handler, this, orderId, URLS.ORDER_DETAIL_GET);
    }

    /**
     * fragment容器切换
     *
     * @param fragment
     */
    public void setFragment(Fragment fragment) {
        // Replaces whatever is in fragment_container with the given fragment.
        FragmentTransaction productTransaction = getSupportFragmentManager()
                .beginTransaction();

        productTransaction.replace(R.id.fragment_container, fragment);
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved, at the cost of the change being dropped if the activity is later restored
        // from that state.
        productTransaction.commitAllowingStateLoss();
    }

    /*####################### MyTitleView.RightBtnListener Start ###########################*/
    @Override
    public void onRightBtnClick() {
        // Does nothing until an order has been loaded, since the complaint screen needs the order
        // passed in its intent.
        if (orderbean != null) {
            BuyGiftsPopupWindow pop = new BuyGiftsPopupWindow(this,
                    handler, findViewById(R.id.main));
            Intent intent2 = new Intent();
            intent2.setClass(this, OrderComplaint.class);
            Bundle b = new Bundle();
            b.putSerializable("order", orderbean);
            intent2.putExtras(b);
            // Only the second intent is given, so the popup offers the complaint entry with its
            // icon and no first entry.
            pop.setIntents(null, intent2, R.drawable.share_tousu);
            pop.setOutsideTouchable(true);
            // Anchored under the title bar's right icon with a small offset of 5 and 1 pixels.
            pop.showAsDropDown(mMyTitleView.iv_right, 5, 1);
            pop.update();
        }
    }
    /*####################### MyTitleView.RightBtnListener End ###########################*/


    /*####################### MyTitleView.LeftBtnListener Start ###########################*/
    @Override
    public void onLeftBtnClick() {
        finish();
    }
    /*####################### MyTitleView.LeftBtnListener End ###########################*/


    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            // Successful detail result: msg.obj carries the parsed OrderBean, and every field on
            // the screen is filled from it.
            case 7109:
                dismissProgressDialog();
                Object obj = msg.obj;
                orderbean = (OrderBean) obj;
                if (orderbean != null) {
                    if (list != null) {
                        // Empties the previous goods list object before the field is pointed at
                        // the new order's list.
                        list.clear();
                    }
                    list = orderbean.getGoods();
                    if (list != null) {
                        setGoodsData();
                    }

                    tv_number.setText("共计" + orderbean.getGood_number()
                            + "件商品，合计");
                    // Float.parseFloat throws on a null or non-numeric sum, so the server must
                    // send a number here; the same holds for the total below.
                    float sumf = Float.parseFloat(orderbean.getSum());
                    // Rounds to two decimals for display: a sum of "9.999" gives 999.9, rounds to
                    // 1000, and shows as ￥10.0, while "25" shows as ￥25.0.
                    float sum = Math.round(sumf * 100) / 100f;
                    tv_yingfu.setText("￥" + sum);
                    float totalf = Float.parseFloat(orderbean.getTotal());
                    float total = Math.round(totalf * 100) / 100f;
                    tv_zongjia.setText("￥" + total);
                    // The paid amount and delivery fee are shown exactly as the server sent them,
                    // without the rounding applied to the sum and total.
                    tv_shifukuan.setText("￥" + orderbean.getPay_money());
                    tv_orderdetails_money.setText("￥" + orderbean.getPay_money());
                    tv_orderdetails_yunfei.setText("￥" + orderbean.getPeisong_fee());
                    tv_orderdetails_username.setText(orderbean.getReceiver_name());
                    tv_ordertails_usernumber.setText(orderbean
                            .getReceiver_phone());
                    tv_ordertails_address.setText("收货地址："
                            + orderbean.getReceiver_addr());
                    // A missing or empty card amount shows "0"; otherwise the amount is prefixed
                    // with a minus sign as a discount.
                    if (!StringUtil.isNullOrEmpty(orderbean.getCard_money())) {
                        tv_youhuiquan.setText("-" + orderbean.getCard_money());
                    } else {
                        tv_youhuiquan.setText("0");
                    }
                    String method = "";
                    String sfMethod = orderbean.getShip_method();
                    // Ship method "1" and "2" are the two delivery options; any other value, null
                    // included, is shown as picking up at a collection point.
                    if ("1".equals(sfMethod)) {
                        method = "立即送货";
                    } else if ("2".equals(sfMethod)) {
                        method = "预约送货";
                    } else {
                        method = "自提点提货";
                    }

                    tv_orderdetails_songhuofangshi.setText(method);

                    String payStr = "";
                    String payType = orderbean.getPay_method();
                    // The status view shows the payment method when it is "1" to "4"; only when
                    // none of those match does it fall back to the order status 1 to 5, and any
                    // other status leaves the previous text in place.
                    if ("1".equals(payType)) {
                        payStr = "支付宝支付";
                        tv_orderdetails_status.setText(payStr);
                    } else if ("2".equals(payType)) {
                        payStr = "微信支付";
                        tv_orderdetails_status.setText(payStr);
                    } else if ("3".equals(payType)) {
                        payStr = "网银支付";
                        tv_orderdetails_status.setText(payStr);
                    } else if ("4".equals(payType)) {
                        payStr = "货到付款";
                        tv_orderdetails_status.setText(payStr);
                    } else if (orderbean.getStatus() == 1) {
                        payStr = "未付款";
                        tv_orderdetails_status.setText(payStr);
                    } else if (orderbean.getStatus() == 2) {
                        payStr = "待发货";
                        tv_orderdetails_status.setText(payStr);
                    } else if (orderbean.getStatus() == 3) {
                        payStr = "待确认收货";
                        tv_orderdetails_status.setText(payStr);
                    } else if (orderbean.getStatus() == 4) {
                        payStr = "待评价";
                        tv_orderdetails_status.setText(payStr);
                    } else if (orderbean.getStatus() == 5) {
                        payStr = "已完成";
                        tv_orderdetails_status.setText(payStr);
                    }

                    tv_orderdetails_dingdan.setText(orderbean.getOrder_number());
                    tv_orderdetails_xiadanshijian.setText(orderbean.getCreate_time());
                    String isfapiao = orderbean.getIs_receipt();
                    // The invoice row is shown with its title only when is_receipt is "1";
                    // inintBottomButton uses the same flag to hide the invoice request button.
                    if ("1".equals(isfapiao)) {
                        lay_fapiao.setVisibility(View.VISIBLE);
                        tv_orderdetails_fapiao.setText(orderbean.getReceipt_tittle());
                    } else {
                        lay_fapiao.setVisibility(View.GONE);
                    }
                    // The buttons are rebuilt after the fields are filled, and the logistics list
                    // is refreshed last from the same order.
                    inintBottomButton();
                    setWuliuInfo();
                }

                break;

            // Error result of a request: closes the progress dialog and shows the server message,
            // leaving the screen as it was.
            case 7110:
                dismissProgressDialog();
                showToastMsg(msg.obj.toString());
                break;
            case 7117:
                dismissProgressDialog();
                // Makes the center button clickable again before this screen closes.
                btn_center.setClickable(true);
                showToastMsg(msg.obj.toString());
                finish();
                break;
            case 7118:
                dismissProgressDialog();
                // Same as the branch above, but the screen stays open so the user can try again.
                btn_center.setClickable(true);
                showToastMsg(msg.obj.toString());

                break;
            case 7155:
                dismissProgressDialog();
                showToastMsg(msg.obj.toString());
                // After this result the comment screen opens for the currently loaded order.
                goComment(orderbean);
                break;
            case 7156:
                dismissProgressDialog();
                showToastMsg(msg.obj.toString());
                break;

            // A message carrying an OrderBean starts the same receipt-confirmation request as
            // requireReciver, but without opening the progress dialog first.
            case 8013: {
                OrderBean order = (OrderBean) msg.obj;
                if (order != null) {
                    GoodsApi.orderQuerenShouhuo(handler, this, order.getId() + "", URLS.ORDER_QUEREN_SHOUHUO);
                }

                break;
            }
            default:
                break;

        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        // The title bar is set up as "订单详情" with both side buttons visible; this activity handles
        // both buttons through the listener interfaces it implements.
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setTitle("订单详情");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
        mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
        mMyTitleView.setRightBtnListener(this);
        mMyTitleView.setLeftBtnListener(this);

        tv_orderdetails_status = (TextView) findViewById(R.id.tv_orderdetails_status);
        tv_orderdetails_money = (TextView) findViewById(R.id.tv_orderdetails_money);
        tv_orderdetails_yunfei = (TextView) findViewById(R.id.tv_orderdetails_yunfei);
        tv_orderdetails_username = (TextView) findViewById(R.id.tv_orderdetails_username);
        tv_ordertails_usernumber = (TextView) findViewById(R.id.tv_ordertails_usernumber);
        tv_ordertails_address = (TextView) findViewById(R.id.tv_ordertails_address);
        tv_orderdetails_songhuofangshi = (TextView) findViewById(R.id.tv_orderdetails_songhuofangshi);
        tv_orderdetails_fapiao = (TextView) findViewById(R.id.tv_orderdetails_fapiao);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_zongjia = (TextView) findViewById(R.id.tv_zongjia);
        tv_youhuiquan = (TextView) findViewById(R.id.tv_youhuiquan);
        tv_shifukuan = (TextView) findViewById(R.id.tv_shifukuan);
        tv_orderdetails_dingdan = (TextView) findViewById(R.id.tv_orderdetails_dingdan);
        tv_orderdetails_xiadanshijian = (TextView) findViewById(R.id.tv_orderdetails_xiadanshijian);

        btn_left = (Button) findViewById(R.id.btn_order_left);
        btn_center = (Button) findViewById(R.id.btn_order_center);
        btn_right = (Button) findViewById(R.id.btn_order_right);
        btn_queren = (Button) findViewById(R.id.btn_queren);

        lay_fapiao = findViewById(R.id.lay_fapiao);
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        ll_fapiao = (LinearLayout) findViewById(R.id.ll_fapiao);
        ll_youhuiquan = (LinearLayout) findViewById(R.id.ll_youhuiquan);

        lvList = (InnerListView) findViewById(R.id.lv_list);

        tv_yingfu = (TextView) findViewById(R.id.tv_yingfu);
    }

    @Override
    protected void setListeners() {

    }

    /**
     * Doubles as a first-load flag: setGoodsData builds rows only while it is still null.
     */
    LayoutInflater inflater = null;

    public void setGoodsData() {
        // Goods rows are built only on the first call, while inflater is still null; later reloads
        // from onResume leave the rows from the first load in place, so they are not added twice.
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        if (inflater == null) {
            inflater = getLayoutInflater();
            for (int i = 0; i < list.size(); i++) {
                final GoodsBean bean = list.get(i);

                // Each item gets its own inflated row, added to ll_goods at the end of the loop in
                // list order.
                View layout = inflater.inflate(R.layout.item_goods_order, null);

                ImageView iv_goods_img = (ImageView) layout
                        .findViewById(R.id.iv_goods_img);
                TextView tv_goods_name = (TextView) layout
                        .findViewById(R.id.tv_goods_name);
                TextView tv_good_num = (TextView) layout
                        .findViewById(R.id.tv_good_num);
                TextView tv_good_price = (TextView) layout
                        .findViewById(R.id.tv_good_price);
                ImageView iv_good_status = (ImageView) layout
                        .findViewById(R.id.iv_good_status);

                TextView lay_goods_standard = (TextView) layout
                        .findViewById(R.id.lay_goods_standard);

                // Images are cached in memory only, decoded as RGB_565 and scaled exactly to the
                // view; a null or empty icon URI and any load failure both show the load-fail
                // drawable.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.normal_loading)
                        .showImageForEmptyUri(R.drawable.normal_loadfail)
                        .showImageOnFail(R.drawable.normal_loadfail)
                        .cacheInMemory(true).cacheOnDisc(false)
                        .considerExifParams(false)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .imageScaleType(ImageScaleType.EXACTLY).build();

                ImageLoader.getInstance().displayImage(bean.getIcon(),
                        iv_goods_img, options);
                // A null title shows as empty text so the row never displays "null".
                tv_goods_name.setText(bean.getGood_title() != null ? bean
                        .getGood_title() : "");
                tv_good_num.setText("x" + bean.getNum());
                tv_good_price.setText("￥" + bean.getNow_price());

                String is_change = bean.getIs_change();
                String is_return = bean.getIs_return();

                // A return mark takes precedence: when both is_return and is_change are "1", only
                // the return icon is shown, and with neither the icon is hidden.
                if ("1".equals(is_return)) {
                    iv_good_status.setVisibility(View.VISIBLE);
                    iv_good_status.setImageResource(R.drawable.goods_back_status);
                } else if ("1".equals(is_change)) {
                    iv_good_status.setVisibility(View.VISIBLE);
                    iv_good_status.setImageResource(R.drawable.goods_change_status);
                } else {
                    iv_good_status.setVisibility(View.GONE);
                }

                String names = bean.getStandards();
                lay_goods_standard.setText(names);

                // The final local bean is captured, so each row opens the details of its own goods
                // by good id.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("id", bean.getGood_id());
                        intent.setClass(context,
                                GoodsDetailsActivity.class);
                        context.startActivity(intent);
                    }
                });

                ll_goods.addView(layout);
            }
        }
    }

    /**
     * Chooses the three bottom buttons from the order status: 1 unpaid, 2 waiting for shipment, 3
     * shipped and waiting for confirmation, 4 waiting for a review, 5 finished. Statuses outside 1
     * to 5 leave the buttons as they were.
     */
    public void inintBottomButton() {
        if (orderbean == null) {
            return;
        }
        // Red marks the cancel, refund and return actions and black marks the rest; each branch
        // below sets its own text, colour, background and listener.
        ColorStateList red = getResources().getColorStateList(R.color.red);
        ColorStateList black = getResources().getColorStateList(R.color.black);
        int status = orderbean.getStatus();
        String slidMethod = orderbean.getShip_method();
        switch (status) {
            case 1:
                btn_left.setVisibility(View.GONE);

                btn_center.setVisibility(View.VISIBLE);
                btn_right.setVisibility(View.VISIBLE);

                btn_center.setText("取消订单");
                btn_center.setTextColor(red);
                btn_center.setBackgroundResource(R.drawable.red_round_bg);
                // Unpaid orders cancel through consoleOrder type 0, which asks for confirmation
                // and then deletes the order on the server.
                btn_center.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        consoleOrder(orderbean, 0);

                    }
                });

                btn_right.setText("去付款");
                btn_right.setTextColor(black);
                btn_right.setBackgroundResource(R.drawable.black_round_bg);
                btn_right.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 去付款 检查有没逾期商品
                        boolean isGuoqi = false;
                        // Goods with status 1 count as expired; if any are found, the order cannot
                        // go on to payment and the user is offered deleting it instead.
                        if (orderbean.getGoods() != null) {
                            for (GoodsBean bean : orderbean.getGoods()) {
                                if (bean.getGoodStatus() == 1) {
                                    isGuoqi = true;
                                    break;
                                }
                            }
                        }
                        if (isGuoqi) {
                            showDeleteDialogGuoqi(orderbean);
                        } else {
                            LogUtil.showPrint("去付款");

                            Bundle b = new Bundle();
                            // Type "2" with the order id sends AddOrderActivity an existing order
                            // to pay rather than a new one.
                            b.putString("type", "2");
                            b.putString("orderId", orderbean.getId() + "");
                            Intent intent = new Intent();
                            intent.putExtras(b);
                            intent.setClass(OrderDetailsActivity.this,
                                    AddOrderActivity.class);
                            startActivity(intent);
                        }
                    }
                });

                break;
            case 2:
                btn_left.setVisibility(View.GONE);

                // 待发货
                if ("1".equals(slidMethod) || "2".equals(slidMethod)) {
                    btn_center.setVisibility(View.GONE);
                    btn_right.setVisibility(View.VISIBLE);

                    btn_right.setTextColor(red);
                    btn_right.setBackgroundResource(R.drawable.red_round_bg);
                    btn_right.setText("申请退款");
                    // For cash on delivery ("4") there is no payment to refund, so the button
                    // becomes a cancel that opens the customer-service call dialog; all other
                    // methods go to the refund screen.
                    if ("4".equals(orderbean.getPay_method())) {
                        btn_right.setText("取消订单");
                        btn_right.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 货到付款可以取消
                                consoleOrder(orderbean, 1);

                            }
                        });
                    } else {
                        btn_right.setText("申请退款");
                        btn_right.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                LogUtil.showPrint("申请退款");
                                replayBackMoney(orderbean);

                            }
                        });
                    }
                } else {
                    btn_center.setVisibility(View.VISIBLE);
                    btn_right.setVisibility(View.VISIBLE);

                    btn_center.setTextColor(red);
                    btn_center.setBackgroundResource(R.drawable.red_round_bg);
                    if ("4".equals(orderbean.getPay_method())) {
                        btn_center.setText("取消订单");
                        btn_center.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 货到付款可以取消
                                consoleOrder(orderbean, 1);

                            }
                        });
                    } else {
                        btn_center.setText("申请退款");
                        btn_center.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                LogUtil.showPrint("申请退款");
                                replayBackMoney(orderbean);

                            }
                        });
                    }

                    btn_right.setTextColor(black);
                    btn_right.setBackgroundResource(R.drawable.black_round_bg);
                    btn_right.setText("查看自提点");
                    btn_right.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            LogUtil.showPrint("查看自提点");
                            seeZitidian(orderbean);

                        }
                    });
                }

                break;
            case 3:

                // Confirm receipt is shown for every ship method in this status; the clicked
                // button is made unclickable so the request is not sent twice while it runs.
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setTextColor(black);
                btn_right.setBackgroundResource(R.drawable.red_round_bg);
                btn_right.setText("确认收货");
                btn_right.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LogUtil.showPrint("确认收货");
                        v.setClickable(false);
                        requireReciver(orderbean);

                    }
                });
                // Pickup orders ("3") get three buttons, adding a view of the pickup point;
                // delivered orders hide the left button and keep two.
                if ("3".equals(slidMethod)) {
                    // 已发货 自提点待提货
                    btn_left.setVisibility(View.VISIBLE);
                    btn_center.setVisibility(View.VISIBLE);

                    btn_left.setTextColor(red);
                    btn_left.setBackgroundResource(R.drawable.red_round_bg);
                    // Cash-on-delivery orders again cancel through the call dialog instead of
                    // opening a return request.
                    if ("4".equals(orderbean.getPay_method())) {
                        btn_left.setText("取消订单");
                        btn_left.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                consoleOrder(orderbean, 1);

                            }
                        });
                    } else {
                        btn_left.setText("申请退换货");
                        btn_left.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                LogUtil.showPrint("申请退款");
                                replayBackGoods(orderbean);

                            }
                        });
                    }

                    btn_center.setTextColor(black);
                    btn_center.setBackgroundResource(R.drawable.black_round_bg);
                    btn_center.setText("查看自提点");
                    btn_center.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            LogUtil.showPrint("查看自提点");
                            seeZitidian(orderbean);

                        }
                    });
                } else { // 已发货 送货待确认
                    btn_left.setVisibility(View.GONE);

                    btn_center.setVisibility(View.VISIBLE);
                    btn_center.setTextColor(red);
                    btn_center.setBackgroundResource(R.drawable.red_round_bg);
                    if ("4".equals(orderbean.getPay_method())) {
                        btn_center.setText("取消订单");
                        btn_center.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                consoleOrder(orderbean, 1);

                            }
                        });
                    } else {
                        btn_center.setText("申请退换货");
                        btn_center.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                LogUtil.showPrint("申请退款");
                                replayBackGoods(orderbean);

                            }
                        });
                    }
                }
                break;
            case 4:
                btn_left.setVisibility(View.VISIBLE);
                btn_center.setVisibility(View.VISIBLE);

                btn_left.setTextColor(red);
                btn_left.setBackgroundResource(R.drawable.red_round_bg);
                btn_left.setText("申请退换货");
                btn_left.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LogUtil.showPrint("申请退换货");
                        replayBackGoods(orderbean);

                    }
                });

                btn_center.setTextColor(black);
                btn_center.setBackgroundResource(R.drawable.black_round_bg);
                btn_center.setText("去评价");
                btn_center.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LogUtil.showPrint("去评价");
                        goComment(orderbean);

                    }
                });
                // An order that already has an invoice ("1") hides the invoice request button, and
                // the return and comment buttons stay.
                if ("1".equals(orderbean.getIs_receipt())) {
                    btn_right.setVisibility(View.GONE);
                } else {
                    btn_right.setVisibility(View.VISIBLE);
                    btn_right.setTextColor(black);
                    btn_right.setBackgroundResource(R.drawable.black_round_bg);
                    btn_right.setText("申请发票");
                    btn_right.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            LogUtil.showPrint("申请发票");
                            getFapiao(orderbean);

                        }
                    });
                }

                break;
            case 5:
                btn_left.setVisibility(View.VISIBLE);
                btn_center.setVisibility(View.VISIBLE);
                // Finished orders never show the right button; only returns and, when no invoice
                // was requested yet, an invoice request remain.
                btn_right.setVisibility(View.GONE);

                btn_left.setTextColor(red);
                btn_left.setBackgroundResource(R.drawable.red_round_bg);
                btn_left.setText("申请退换货");
                btn_left.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LogUtil.showPrint("申请退换货");
                        replayBackGoods(orderbean);

                    }
                });

                if ("1".equals(orderbean.getIs_receipt())) {
                    btn_center.setVisibility(View.GONE);
                } else {
                    btn_center.setTextColor(black);
                    btn_center.setBackgroundResource(R.drawable.black_round_bg);
                    btn_center.setText("申请发票");
                    btn_center.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            LogUtil.showPrint("申请发票");
                            getFapiao(orderbean);

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Type 0 asks to delete the order through the server; any other type opens the dialog that
     * dials customer service instead.
     */
    public void consoleOrder(OrderBean order, int type) {
        if (type == 0) {
            showDeleteDialog(order);
        } else {
            showTellDialog(order);
        }
    }

    // 申请退款
    public void replayBackMoney(OrderBean order) {
        Bundle bundle = new Bundle();
        // Type 0 with the order tells the return screen that this is a money refund.
        bundle.putInt("type", 0);
        bundle.putSerializable("order", order);
        jumpToPage(Tuihuanhuo.class, bundle, false);
    }

    // 申请退货 退款
    public void replayBackGoods(OrderBean order) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        jumpToPage(AplayTuihuanhuo.class, bundle, false);
    }

    public void seeZitidian(OrderBean order) {
        Bundle bundle = new Bundle();
        // Type 2 with the order's self location makes AddressActivity show where the pickup point
        // is.
        bundle.putSerializable("self", order.getSelf_location());
        bundle.putInt("type", 2);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, AddressActivity.class);
        context.startActivity(intent);
    }

    public void requireReciver(OrderBean order) {
        // The progress dialog is closed by whichever result message the confirmation request posts
        // back.
        showProgressDialog();
        if (order != null) {
            GoodsApi.orderQuerenShouhuo(handler, this, order.getId() + "", URLS.ORDER_QUEREN_SHOUHUO);
        }
    }

    // 去评价
    public void goComment(OrderBean order) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, GoodsCommentActivity.class);
        startActivity(intent);
    }

    // 物流信息
    public void setWuliuInfo() {
        if (orderbean == null || orderbean.getShip_status() == null) {
            return;
        }

        // A new adapter is made on each load and attached to the list, so nothing from the
        // previous adapter is kept.
        wuliuAdapter = new WuliuAdapter(this);
        wuliuList.clear();
        wuliuList.addAll(orderbean.getShip_status());
        wuliuAdapter.setData(wuliuList);

        lvList.setAdapter(wuliuAdapter);
        wuliuAdapter.notifyDataSetChanged();

        // The list's height cap grows with the entry count: each entry is allotted the pixel value
        // dip2px gives for 60, so three entries allow three times that height.
        lvList.setMaxHeight(dip2px(this, 60) * orderbean.getShip_status().size());

    }

    /**
     * Confirmation dialog for deleting an unpaid order, using the title text defined in the dialog
     * layout.
     */
    public void showDeleteDialog(final OrderBean order) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // show() runs before setContentView so the custom layout replaces the content the dialog
        // installs when it is first shown.
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,dialog_delete_order.xml文件中定义view内容
        window.setContentView(R.layout.dialog_delete_order);
        TextView view = (TextView) window.findViewById(R.id.tv_title);

        Button left = (Button) window.findViewById(R.id.btn_left);
        Button right = (Button) window.findViewById(R.id.btn_right);
        // 为确认按钮添加事件,执行删除订单操作
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The delete request is sent before the dialog closes; its result comes back to
                // handleMsg.
                deleteOrder(order);
                dlg.dismiss();
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 关闭alert对话框架
                dlg.dismiss();
            }
        });
    }

    /**
     * Same delete dialog as above, but titled with the expired-goods message, shown when payment
     * is blocked by expired items.
     */
    public void showDeleteDialogGuoqi(final OrderBean order) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,dialog_delete_order.xml文件中定义view内容
        window.setContentView(R.layout.dialog_delete_order);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.dialog_delete_order_guoqi));

        Button left = (Button) window.findViewById(R.id.btn_left);
        Button right = (Button) window.findViewById(R.id.btn_right);
        // 为确认按钮添加事件,执行删除订单操作
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteOrder(order);
                dlg.dismiss();
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 关闭alert对话框架
                dlg.dismiss();
            }
        });
    }

    /**
     * Opens the progress dialog and sends the delete request for this order id to
     * URLS.ORDER_DELETE.
     */
    public void deleteOrder(OrderBean order) {
        showProgressDialog();
        GoodsApi.orderConsle(handler, this, order.getId(),
                URLS.ORDER_DELETE);
    }

    /**
     * Shown when an order cannot be cancelled in the app: the confirm button opens the phone
     * dialer with the community's customer-service number.
     */
    public void showTellDialog(final OrderBean order) {

        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,dialog_delete_order.xml文件中定义view内容
        window.setContentView(R.layout.dialog_delete_order);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.dialog_conlse_order));

        Button left = (Button) window.findViewById(R.id.btn_left);
        Button right = (Button) window.findViewById(R.id.btn_right);
        left.setText("确认联系");
        right.setText("取消");
        // 为确认按钮添加事件,拨打客服电话
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + community.getKefu_number()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dlg.dismiss();
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 关闭alert对话框架
                dlg.dismiss();
            }
        });
    }

    // 索要发票
    public void getFapiao(OrderBean order) {
        LogUtil.showPrint("索要发票");
        Bundle b = new Bundle();
        b.putSerializable("order", order);
        jumpToPage(AplyFapiaoChange.class, b, false);
    }

}
