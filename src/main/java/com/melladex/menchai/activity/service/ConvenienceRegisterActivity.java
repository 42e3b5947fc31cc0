/*
 * Sends a verification code to the stored user's phone and, once the typed code matches it,
 * submits the pending order. onCreate reads the order json from the intent, requests a code for
 * the phone from UserDBUtils and starts a resend countdown. A what-6543 reply stores the code in
 * random_. The next button compares the input with random_ on the device and then calls
 * ServiceApi.saveOrder. A what-7111 reply opens ConvenienceSucessActivity and finishes the booking
 * screens behind it.
 */
package com.melladex.menchai.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melladex.menchai.AppManager;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.ServiceApi;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.bean.ServiceListBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;

/**
 * 便民服务-验证手机号码-获取验证码
 */
public class ConvenienceRegisterActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

    private String TAG = "ConvenienceRegisterActivity";
    private Context context;
    private MyTitleView mMyTitleView;
    private Intent intent;
    private Button btn_xiayibu, get_random;
    private EditText et_phone;
    private String phoneNmu, smscode, random_;

    /**
     * json is the order payload, sent as it is by saveOrder.
     */
    String json, id;
    UserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanzhengma);
        context = this;

        intent = getIntent();
        json = intent.getStringExtra("json");
        id = intent.getStringExtra("id");

        user = new UserDBUtils(context).getDbUserData();

        // The code goes to the phone stored for the user in UserDBUtils; the et_phone field is
        // where the user types the code.
        phoneNmu = user.getPhone();
        findViews();
        setListeners();

        // A code is requested at once with type "3", and the countdown's first tick runs 100 ms
        // later.
        UserApi.getRandom(handler, context, phoneNmu, "3", URLS.URL_GETRANDOM);
        handler.postDelayed(runTime, 100);

    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 6543:
                showToastMsg("验证码已发送,请注意查收");
                if (msg.obj != null) {
                    // random_ is the expected code; until it arrives, every input fails the check
                    // in the next button.
                    random_ = msg.obj.toString();
                    LogUtil.showLog(TAG, "verification code received");
                }
                break;

            case 6753:
                showToastMsg(msg.obj.toString());
                break;

            case 7111:

                dismissProgressDialog();
                // The saved order's id is passed on to the success screen.
                ServiceListBean list = (ServiceListBean) msg.obj;
                Intent intent = new Intent(this, ConvenienceSucessActivity.class);
                intent.putExtra("id", list.getId());
                startActivity(intent);

                // Once the success screen starts, the earlier booking, detail and list screens are
                // finished through AppManager, so back does not lead into the finished flow.
                AppManager.getAppManager().finishActivity(DailySubscribeActivity.class);
                AppManager.getAppManager().finishActivity(FreightSubscribeActivity.class);
                AppManager.getAppManager().finishActivity(RemoveSubscribeActivity.class);
                AppManager.getAppManager().finishActivity(RepairSubscribeActivity.class);
                AppManager.getAppManager().finishActivity(UnlockSubscribeActivity.class);
                AppManager.getAppManager().finishActivity(ConvenienceDetailsActivity.class);
                AppManager.getAppManager().finishActivity(ConvenienceListActivity.class);

                finish();
                break;
            case 7112:

                dismissProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) ConvenienceRegisterActivity.this.findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("验证手机号码");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
        mMyTitleView.setRightButtonVisibility(View.GONE);
        et_phone = (EditText) findViewById(R.id.et_phone);
        btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
        get_random = (Button) findViewById(R.id.get_random);
    }

    @Override
    protected void setListeners() {
        btn_xiayibu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
                    showToastMsg("请填写验证码");
                } else if (!et_phone.getText().toString().equals(random_)) {
                    showToastMsg("请输入正确的验证码");
                } else {
                    showProgressDialog();
                    ServiceApi.saveOrder(handler, context, json, URLS.SAVE_ORDER);
                }
            }
        });

        get_random.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resending repeats the request and restarts the countdown from the current time_.
                UserApi.getRandom(handler, context, phoneNmu, "3", URLS.URL_GETRANDOM);
                handler.postDelayed(runTime, 100);
            }
        });

    }

    private final int duration_ = 60;
    /**
     * time_ counts down from 60 and is set back to 60 by resetGetRandom.
     */
    private int time_ = 60;

    // Countdown shown on the resend button, ticking once per second
    private Runnable runTime = new Runnable() {

        @Override
        public void run() {

            // Each tick shows time_ and then decrements it. Starting from 60, the visible label
            // runs from 60 down to 2, because the tick that shows 1 brings time_ to 0 and resets
            // the label in the same run, about 59 s after the first tick.
            get_random.setText(time_ + "秒" + "重发");
            time_--;
            if (time_ <= 0) {
                resetGetRandom();
            } else {
                handler.postDelayed(runTime, 1000);
                // The button is disabled on every tick until the reset, so no new request can
                // start during the countdown.
                get_random.setEnabled(false);
            }
        }
    };

    private void resetGetRandom() {
        get_random.setText("获取验证码");
        time_ = 60;
        get_random.setEnabled(true);
        // removeCallbacks drops any tick still pending, so the countdown cannot carry on after the
        // reset.
        handler.removeCallbacks(runTime);
    }
}
