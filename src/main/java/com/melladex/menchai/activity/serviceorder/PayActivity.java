/*
 * Collects an amount for the service order passed in as the "service" extra, applies at most one
 * coupon and starts one of four payment routes. setType maps the order's sub_type to a coupon
 * type, onResume loads the user and requests the coupon count, and a coupon chosen on
 * MyCouponActivity returns through onActivityResult and sets coupon_price, which the amount
 * watcher and pay subtract from the typed amount. pay validates, then calls jumpTopay directly or,
 * with a coupon, first submits the order and waits for message 7172. handleMsg opens the success
 * or failure screen from the server's replies.
 */
package com.melladex.menchai.activity.serviceorder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.AppManager;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.TWActivity;
import com.melladex.menchai.activity.account.MyCouponActivity;
import com.melladex.menchai.alipay.wx.WeiXinPayActivity;
import com.melladex.menchai.api.PropertyApi;
import com.melladex.menchai.api.ServiceApi;
import com.melladex.menchai.bean.CouponListResp;
import com.melladex.menchai.bean.PaymentBean;
import com.melladex.menchai.bean.ServiceListBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.bean.UserCardBean;
import com.melladex.menchai.bean.WeiXinPayBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;

public class PayActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {

    Context context;
    EditText et_fuwufei;
    /**
     * tv_heji shows the amount after the coupon, tv_count the coupon count or the chosen coupon's
     * name, tv_youhuiquan the discount.
     */
    private TextView tv_heji, tv_count, tv_youhuiquan;
    LinearLayout ll_youhuiquan, ll_zhifubao, ll_weixin, ll_yinlian, ll_xianxia;
    CheckBox rb_zhifubao, rb_weixin, rb_yinlian, rb_xianxia;
    Button btn_queren;

    /**
     * Amount to pay as text, set by pay as the typed integer minus coupon_price, e.g. "50" with a
     * 10.5 coupon gives "39.5"; jumpTopay reads it, so it only holds a value after pay has run.
     */
    String price;

    /**
     * The order being paid; jumpTopay writes the money and card id into it before passing it on.
     */
    ServiceListBean list;
    /**
     * type is the coupon type derived from sub_type, sent both with the coupon count request and
     * to MyCouponActivity.
     */
    private String sub_type, type;

    /**
     * Selected payment route, 1 to 4, set by the check boxes and their rows; 0 until the user
     * picks one.
     */
    private int position = 0;

    /**
     * Coupon returned by MyCouponActivity, null until one is chosen; pay and routes 1 to 3 test
     * getCard_id, while route 4 and the order submission use getId.
     */
    private UserCardBean cardBean;
    /**
     * Subtracted from the typed amount wherever a total is computed; stays 0 until a coupon comes
     * back.
     */
    private float coupon_price = 0f;// 优惠券价格

    private String cardId;
    private MyTitleView mMyTitleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        context = this;
        // The extra must hold a ServiceListBean; sub_type is read from it at once.
        list = (ServiceListBean) getIntent().getSerializableExtra("service");

        sub_type = list.getSub_type();

        // Runs before onResume, so type is set before the coupon count request uses it.
        setType();

        findViews();
        setListeners();
    }

    // 根据服务子类型确定优惠券类型
    private void setType() {
        // Any sub_type not listed here leaves type null.
        if ("banjia".equals(sub_type) || "huoyun".equals(sub_type)) {
            type = "4";
        } else if ("kaisuo".equals(sub_type)) {
            type = "5";
        } else if ("jiazhengfuwu".equals(sub_type)
                || "richangbaojie".equals(sub_type)) {
            type = "6";
        } else if ("shuidianweixiu".equals(sub_type)) {
            type = "7";
        } else if ("jiadianweixiu".equals(sub_type)) {
            type = "8";
        } else if ("shumaweixiu".equals(sub_type)) {
            type = "9";
        }
        LogUtil.showPrint("MyCouponActivity=" + type);
    }

    /**
     * Coupon count from the last 7094 reply, reset to 0 by 7095; setData writes it into tv_count.
     */
    private int userCardNumber;

    private void setData() {
        tv_count.setText("优惠券(可用" + userCardNumber + "张)");
    }

    @Override
    public void onRightBtnClick() {
        LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
        showPop(context, mMyTitleView.iv_right, pop_headimg_layout);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void handleMsg(Message msg) {

        switch (msg.what) {

            case 7094:
                // Count reply: re-enables the confirm button and shows the count; a null reply
                // keeps the old count.
                CouponListResp resp2 = (CouponListResp) msg.obj;
                dismissProgressDialog();
                btn_queren.setClickable(true);
                if (resp2 != null) {
                    userCardNumber = resp2.getCount();
                    setData();
                }
                break;

            case 7095:
                btn_queren.setClickable(true);
                dismissProgressDialog();
                userCardNumber = 0;
                setData();
                break;

            case 7128:
                // 7128 and 7173 both open PayFailActivity; only 7173 also re-enables the confirm
                // button.
                Intent it2 = new Intent(context, PayFailActivity.class);
                startActivity(it2);
                break;

            case 7127:
                // The success screen gets the order, and the detail and service screens are closed
                // along with this one so going back does not return to them.
                Intent it = new Intent(context, PaySucessActivity.class);
                it.putExtra("service", list);

                startActivity(it);
                AppManager.getAppManager().finishActivity(ServiceDetailsActivity.class);
                AppManager.getAppManager().finishActivity(ServiceActivity.class);
                finish();

                break;

            case 7172:
                dismissProgressDialog();
                // Arrives after the order submission pay sends when a coupon is chosen; payment
                // then continues with the selected route.
                jumpTopay();
                break;

            case 7173:
                Intent it3 = new Intent(context, PayFailActivity.class);
                startActivity(it3);
                btn_queren.setClickable(true);
                break;

            default:
                break;
        }

    }


    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("填写金额");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
        mMyTitleView.setRightBtnListener(this);

        et_fuwufei = (EditText) findViewById(R.id.et_fuwufei);
        tv_heji = (TextView) findViewById(R.id.tv_heji);
        tv_count = (TextView) findViewById(R.id.tv_count);

        rb_zhifubao = (CheckBox) findViewById(R.id.rb_zhifubao);
        rb_weixin = (CheckBox) findViewById(R.id.rb_weixin);
        rb_yinlian = (CheckBox) findViewById(R.id.rb_yinlian);
        rb_xianxia = (CheckBox) findViewById(R.id.rb_xianxia);

        tv_youhuiquan = (TextView) findViewById(R.id.tv_youhuiquan);

        ll_youhuiquan = (LinearLayout) findViewById(R.id.ll_youhuiquan);

        ll_zhifubao = (LinearLayout) findViewById(R.id.ll_zhifubao);
        ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        ll_yinlian = (LinearLayout) findViewById(R.id.ll_yinlian);
        ll_xianxia = (LinearLayout) findViewById(R.id.ll_xianxia);

        btn_queren = (Button) findViewById(R.id.btn_queren);
    }

    UserBean user;

    private void getUserCardNumber() {
        user = new UserDBUtils(PayActivity.this).getDbUserData();
        // Sets user as a side effect; pay reads user.getCard_count(), so it relies on onResume
        // having run first.
        PropertyApi.getUserCardList(handler, context, user.getId()+"", type, URLS.GETUSER_CARDLIST);
    }

    @Override
    protected void setListeners() {
        et_fuwufei.addTextChangedListener(mTextWatcher);

        // Starts MyCouponActivity for a result with request code 1001; the chosen coupon arrives
        // in onActivityResult.
        ll_youhuiquan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("type", type);
                b.putBoolean("back", true);
                jumpToPage(MyCouponActivity.class, b, true, 1001, false);
            }
        });

        // Each check box and its surrounding row set the same position, so tapping either selects
        // the route; refreshCB then unchecks the other three.
        rb_zhifubao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                position = 1;
                refreshCB();
            }
        });
        rb_weixin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                position = 2;
                refreshCB();
            }
        });
        rb_yinlian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                position = 3;
                refreshCB();
            }
        });
        rb_xianxia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                position = 4;
                refreshCB();
            }
        });
        ll_zhifubao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                position = 1;
                refreshCB();
            }
        });
        ll_weixin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                position = 2;
                refreshCB();
            }
        });
        ll_yinlian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                position = 3;
                refreshCB();
            }
        });
        ll_xianxia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                position = 4;
                refreshCB();
            }
        });
        btn_queren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The listener is removed while computing and added back afterwards, so this watcher
            // is not re-entered for the same edit.
            et_fuwufei.removeTextChangedListener(mTextWatcher);
            // Empty text counts as 0; the difference is truncated to int and negatives become 0.
            // Example: "50" with coupon 10.5 gives 39.5, shown as ￥39; "5" with coupon 10 shows
            // ￥0.
            int fei = (int) (Integer.parseInt(et_fuwufei.getText().toString()
                    .equals("") ? "0" : et_fuwufei.getText().toString())
                    - coupon_price);
            if (fei < 0) {
                fei = 0;
            }
            tv_heji.setText("￥" + fei);
            et_fuwufei.addTextChangedListener(mTextWatcher);
        }
    };

    @Override
    public void pay() {
        // Needs a non-empty amount and the user loaded in onResume.
        if (!StringUtil.isNullOrEmpty(et_fuwufei.getText().toString())
                && user.getCard_count() >= 0) {
            // An int minus a float, so the string always has a decimal part, e.g. "50" without a
            // coupon gives "50.0".
            price = (Integer.parseInt(et_fuwufei.getText().toString())
                    - coupon_price) + "";
            // Without a coupon, payment starts at once; with one, the order is first submitted
            // with the coupon's id and jumpTopay runs on message 7172.
            if (cardBean == null
                    || StringUtil.isNullOrEmpty(cardBean.getCard_id())) {
                if (Float.parseFloat(price) <= 0) {
                    showToastMsg("支付金额不能为0");
                    return;
                }
                jumpTopay();
            } else {
                if (Float.parseFloat(price) <= 0) {
                    showToastMsg("支付金额必须大于优惠金额");
                    return;
                }
                cardId = cardBean.getId();
                // Re-enabled only by messages 7094, 7095 or 7173.
                btn_queren.setClickable(false);
                showProgressDialog();
                ServiceApi.summitServOrder(handler, PayActivity.this, String.valueOf(list.getId()), price, cardId, URLS.SUBMIT_SERV_ORDER);
            }
        } else {
            showToastMsg("请输入要支付的服务的具体金额");
        }
    }

    public void jumpTopay() {
        // With position still 0 no branch matches and no payment starts.
        if (position == 1) {// 支付宝
            Bundle b = new Bundle();
            PaymentBean pay = new PaymentBean();

            // Route 1 stores the amount and the coupon's card id, or an empty one, on the order
            // before handing off to checkPay.
            list.setMoney(price);
            if (cardBean == null
                    || StringUtil.isNullOrEmpty(cardBean.getCard_id())) {
                list.setCard_id("");
            } else {
                list.setCard_id(cardBean.getCard_id());
            }
            checkPay();
        } else if (position == 2) {// 微信
            WeiXinPayBean pay = new WeiXinPayBean();
            if (cardBean == null
                    || StringUtil.isNullOrEmpty(cardBean.getCard_id())) {
                pay.setAttach("");
            } else {
                pay.setAttach(cardBean.getCard_id());
            }
            // The order number is parsed as a float and scaled by 100, e.g. "123" becomes "12300".
            pay.setOrder_number((int) (Float.parseFloat(list.getOrder_number()) * 100)
                    + "");
            pay.setPrice(price);
            pay.setSub(list.getFather_category() + list.getCategory() + ":"
                    + price + "元");
            pay.setType_(2);

            Bundle b = new Bundle();
            b.putSerializable("pay", pay);
            jumpToPage(WeiXinPayActivity.class, b, false);

        } else if (position == 3) {
            // The amount is appended only when a coupon is chosen; otherwise the URL carries just
            // the order number.
            String urls = URLS.WANGYIN_URL + "&orderNumber="
                    + list.getOrder_number();
            if (cardBean == null
                    || StringUtil.isNullOrEmpty(cardBean.getCard_id())) {

            } else {
                urls = urls + "&tradeAmount=" + price;
            }

            Intent intent = new Intent(context, TWActivity.class);
            Bundle b = new Bundle();
            b.putString("url", urls);
            b.putString("title", "银联支付");
            b.putInt("type", 1);
            // TWActivity also receives the order and type 1 along with the URL and title.
            b.putSerializable("service", list);
            intent.putExtras(b);
            startActivity(intent);

        } else if (position == 4) {
            // Unlike routes 1 to 3, this tests getId rather than getCard_id.
            if (cardBean == null
                    || StringUtil.isNullOrEmpty(cardBean.getId())) {
                cardId = "";
            } else {
                cardId = cardBean.getId();
            }
            showProgressDialog();
            btn_queren.setClickable(false);
            // The amount is recomputed from the field rather than taken from price, and method "4"
            // is sent.
            ServiceApi.payServiceOrder(handler, context, list.getId(), "4", (Integer.parseInt(et_fuwufei.getText()
                    .toString()) - coupon_price) + "", "", cardId, URLS.PAYSERVICE_ORDER);
        }
    }

    /**
     * Confirmation dialog whose left button calls pay and closes it; the right button only closes
     * it.
     */
    public void showTellDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // show comes before setContentView because an AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_delete_order);
        ((TextView) window.findViewById(R.id.tv_title)).setText("确认支付?");
        Button btn_left = (Button) window.findViewById(R.id.btn_left);
        Button btn_right = (Button) window.findViewById(R.id.btn_right);
        btn_left.setText("确认");
        btn_right.setText("取消");
        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pay();
                dlg.dismiss();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after MyCouponActivity, so the count is
        // refreshed each time.
        getUserCardNumber();
    }


    /**
     * Makes the four boxes act as a single choice by checking only the one matching position; any
     * other value changes nothing.
     */
    public void refreshCB() {
        switch (position) {
            case 1:
                rb_zhifubao.setChecked(true);
                rb_weixin.setChecked(false);
                rb_yinlian.setChecked(false);
                rb_xianxia.setChecked(false);
                break;
            case 2:
                rb_zhifubao.setChecked(false);
                rb_weixin.setChecked(true);
                rb_yinlian.setChecked(false);
                rb_xianxia.setChecked(false);
                break;
            case 3:
                rb_zhifubao.setChecked(false);
                rb_weixin.setChecked(false);
                rb_yinlian.setChecked(true);
                rb_xianxia.setChecked(false);
                break;
            case 4:
                rb_zhifubao.setChecked(false);
                rb_weixin.setChecked(false);
                rb_yinlian.setChecked(false);
                rb_xianxia.setChecked(true);
                break;

            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1001 result carries the chosen coupon in the "card" extra.
        if (resultCode == 1001) {
            cardBean = (UserCardBean) data.getExtras().getSerializable("card");
            if (cardBean != null) {
                tv_count.setText(cardBean.getName());
                tv_youhuiquan.setText("￥ -" + cardBean.getMoney());
                // The coupon's money must parse as a float. Example: typed "50" and coupon "10.5"
                // show ￥39.5; with no amount typed, the float-typed conditional shows ￥0.0.
                coupon_price = Float.parseFloat(cardBean.getMoney());
                float price = 0f;
                if (!StringUtil.isNullOrEmpty(et_fuwufei.getText().toString())) {
                    price = Float.parseFloat(et_fuwufei.getText().toString());
                }
                tv_heji.setText("￥"
                        + (price - coupon_price > 0 ? price - coupon_price : 0)
                        + "");
            } else {
                // Clears the coupon labels; coupon_price is not changed here.
                tv_count.setText("优惠券(可用0张)");
                tv_youhuiquan.setText("");
            }
        }

        // A result code 11 sends payServiceOrder with method "1" and the text currently shown in
        // tv_heji as the amount.
        if (resultCode == 11) {
            ServiceApi.payServiceOrder(handler, context, list.getId(), "1", tv_heji.getText()
                    .toString() + "", "111133312221", cardBean != null && cardBean.getId() != null ? cardBean.getId() : "", URLS.PAYSERVICE_ORDER);
        }
    }

}
