/*
 * Recharges the account in one of two modes, chosen by the pop field. In online mode (2), the
 * selected amount tier is passed to the order screen. In card mode (1), a typed card number is
 * sent for conversion into balance. The tiers come back as message 7186 and fill a three-column
 * grid whose first entry is preselected. The user's phone and balance come from the local database
 * and are refreshed from the server on each resume, with the reply arriving as 7015. A card
 * conversion reply (7201 or 7202) triggers another refresh.
 */
package com.melladex.menchai.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.order.AddOrderActivity;
import com.melladex.menchai.adapter.MoneyAdapter;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.bean.MoneyBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.util.UIUtil;
import com.melladex.menchai.widget.MyTitleView;

import java.util.List;

public class RechargeActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {

    private Context context;

    private MyTitleView mMyTitleView;

    private String TAG = "RechargeActivity";

    private TextView tv_number, tv_price, btn_post, tv_yue;

    private GridView gv_numbers;

    private View lay_chuzhika, lay_zaixian, lay_bottom_chongzhika, lay_bottom_zaixian;

    private EditText et_cart_num;

    /**
     * Index of the selected tier in list. It is reset to 0 when tiers arrive and changed by grid
     * taps.
     */
    private int position = 0;

    private TextView tv_zaixian, tv_chuzhika;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechage);
        this.context = this;
        this.findViews();
        this.setListeners();

        getData();
        adapter = new MoneyAdapter(context);
        gv_numbers.setAdapter(adapter);

        // onResume runs after this and sends a server refresh, so these values are only shown
        // until the 7015 reply arrives.
        user = new UserDBUtils(context).getDbUserData();
        if (user != null) {
            tv_number.setText(user.getPhone());
            tv_yue.setText("¥" + user.getMoney());
        }
    }

    private void getData() {
        showProgressDialog();
        GoodsApi.getAllMoney(handler, context, URLS.GET_ALL_MONEY);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    UserBean user;

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
        // 刷新用户信息成功
            case 7015:
                // This case also closes the dialog opened by getData or by a card conversion, if
                // it is still showing.
                dismissProgressDialog();
                user = (UserBean) msg.obj;
                if (user != null) {
                    tv_number.setText(user.getPhone());
                    tv_yue.setText("¥" + user.getMoney());
                }
                break;

            case 7016:
                dismissProgressDialog();
                showToastMsg(msg.obj.toString());
                break;

            // 7002 and 7003 only show the text they carry, and 7002 also logs it.
            case 7002:
                if (msg.obj != null) {
                    showToastMsg(msg.obj.toString());
                }
                LogUtil.showLog(TAG + "---" + "handleMsg", String.valueOf(msg.obj));
                break;
            case 7003:
                if (msg.obj != null) {
                    showToastMsg(msg.obj.toString());
                }
                break;
            case 7186:
                dismissProgressDialog();
                // Each tier is marked checked only at index 0, which matches position being reset
                // to 0 below.
                list = (List<MoneyBean>) msg.obj;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        MoneyBean moneybean = list.get(i);
                        if (i == 0) {
                            moneybean.setChecked(true);
                        } else {
                            moneybean.setChecked(false);
                        }
                        list.set(i, moneybean);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gv_numbers.getLayoutParams();
                        // 每行三个，按行数设置网格高度
                        int height = list.size() / 3;
                        if (list.size() % 3 > 0) {
                            height++;
                        }
                        layoutParams.height = height * UIUtil.dip2px(context_, 45);
                        gv_numbers.setLayoutParams(layoutParams);
                    }
                    position = 0;
                    // Shows the price of the preselected first tier, so the label and position
                    // agree before any tap.
                    tv_price.setText(list.get(0).getPrise() + "元");
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Both results share one path because 7201 has no break: any text in msg.obj is shown,
            // then the user is refreshed so that the new balance reaches the 7015 case.
            case 7201:
                // 充值成功更新个人信息

            case 7202:
                // msg.obj is cast to String, so both codes must carry a String or null.
                String msg_error = (String) msg.obj;
                if (msg_error != null) {
                    showToastMsg(msg_error);
                }
                // Needs user to be set, which onResume and the card submit path both do.
                showProgressDialog();
                UserApi.refreshUser(handler, context, user.getId() + "", user.getPassword(), URLS.REFRESH_USER);
                break;
            default:
                break;
        }
    }

    List<MoneyBean> list;

    MoneyAdapter adapter;

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("充值");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);

        mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
        mMyTitleView.setLeftBtnListener(this);

        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_price = (TextView) findViewById(R.id.tv_price);

        btn_post = (TextView) findViewById(R.id.btn_post);

        gv_numbers = (GridView) findViewById(R.id.gv_numbers);

        lay_chuzhika = (View) findViewById(R.id.lay_chuzhika);
        lay_zaixian = (View) findViewById(R.id.lay_zaixian);
        tv_yue = (TextView) findViewById(R.id.tv_yue);

        tv_zaixian = (TextView) findViewById(R.id.tv_zaixian);
        tv_chuzhika = (TextView) findViewById(R.id.tv_chuzhika);

        lay_bottom_chongzhika = (View) findViewById(R.id.lay_bottom_chongzhika);
        lay_bottom_zaixian = (View) findViewById(R.id.lay_bottom_zaixian);

        et_cart_num = (EditText) findViewById(R.id.et_cart_num);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the stored user on every resume and asks the server for fresh data, which arrives
        // as 7015. A missing stored user would make getId throw here.
        user = new UserDBUtils(context).getDbUserData();
        UserApi.refreshUser(handler, context, user.getId() + "", user.getPassword(), URLS.REFRESH_USER);
    }

    @Override
    protected void setListeners() {
        lay_chuzhika.setOnClickListener(this);
        lay_zaixian.setOnClickListener(this);
        btn_post.setOnClickListener(this);

        gv_numbers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // The tapped index becomes the order amount, the checked flags are updated, and
                // the price label follows it.
                position = index;
                setSelect(index);
                adapter.notifyDataSetChanged();
                tv_price.setText(list.get(index).getPrise() + "元");
            }
        });
    }

    /**
     * Checks only the item at the given index and unchecks all the others, so at most one tier
     * shows as selected.
     */
    private void setSelect(int position) {
        for (int i = 0; i < list.size(); i++) {
            MoneyBean moneybean = list.get(i);
            if (i == position) {
                moneybean.setChecked(true);
            } else {
                moneybean.setChecked(false);
            }
            list.set(i, moneybean);
        }
    }

    /**
     * Starts at 2, matching the online mode shown by default. The lay_zaixian and lay_chuzhika
     * clicks switch it between 2 and 1.
     */
    int pop = 2;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_post:
                // Submitting needs a loaded tier list even in card mode, where the tier itself is
                // not used.
                if (list != null && list.size() > 0) {
                    if (pop == 2) {
                        if (list != null) {
                            MoneyBean cartMoneyBean = list.get(position);
                            Bundle bundle = new Bundle();
                            // The order screen receives type "3" and the selected MoneyBean. This
                            // screen then finishes, so going back from the order does not return
                            // here.
                            bundle.putSerializable("type", "3");
                            bundle.putSerializable("money", cartMoneyBean);
                            jumpToPage(AddOrderActivity.class, bundle, false);
                            finish();
                        }

                    } else if (pop == 1) {

                        String cart = et_cart_num.getText().toString();
                        // An empty card number stops the request before any dialog or network
                        // call.
                        if (StringUtil.isNullOrEmpty(cart)) {
                            showToastMsg("请输入充值卡卡号");
                            return;
                        }
                        user = new UserDBUtils(context_).getDbUserData();

                        showProgressDialog();
                        // The reply comes back as 7201 or 7202 and is handled in handleMsg.
                        UserApi.exchageCartToMoney(handler, context_, user.getId() + "", cart, URLS.EXCHAGE_MONEY);
                    }
                }
                break;
            case R.id.lay_zaixian:
                // Each tab click swaps the two text colours and shows only its own bottom panel,
                // so the visible panel always matches pop.
                tv_zaixian.setTextColor(getResources().getColor(R.color.black));
                tv_chuzhika.setTextColor(getResources().getColor(R.color.top_red));
                pop = 2;
                lay_bottom_chongzhika.setVisibility(View.GONE);
                lay_bottom_zaixian.setVisibility(View.VISIBLE);
                break;
            case R.id.lay_chuzhika:
                tv_zaixian.setTextColor(getResources().getColor(R.color.top_red));
                tv_chuzhika.setTextColor(getResources().getColor(R.color.black));
                lay_bottom_chongzhika.setVisibility(View.VISIBLE);
                lay_bottom_zaixian.setVisibility(View.GONE);
                pop = 1;
                break;
            default:
                break;
        }
    }

}
