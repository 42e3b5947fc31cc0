/*
 * Lets the user pick a province, city and county and type a detailed address, then hands the
 * joined text back to the caller through setResult. Tapping ll_shengshi starts
 * Region_Xian_Activity with the stored community's province and city. A what-8003 message on the
 * static homeHandler_ fills the region label from the Bundle it carries. The save button checks
 * both parts, then uses the type extra to choose the extra key (qidian, zhongdian or didian) and
 * the result code (8007 or 8008) before finishing.
 */
package com.melladex.menchai.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.address.Region_Xian_Activity;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;

/**
 * 便民服务 选择起点、终点或服务地点
 */
public class ConvenienceOriginActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
        MyTitleView.RightBtnListener {

    Context context;

    private MyTitleView mMyTitleView;
    LinearLayout ll_shengshi;
    TextView tv_shengshi;
    EditText et_xiangxi;
    /**
     * type picks the result key and code in onRightBtnClick; it is read from the intent before
     * findViews.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue_qidian);

        context = this;

        type = getIntent().getStringExtra("type");
        findViews();
        setListeners();

        // Loaded in onCreate, before any tap can reach the ll_shengshi listener that reads its ids
        // and names.
        community = new CommunityDBUtils(context).getDbCommunityData();

        // homeHandler_ is static, so it holds the handler of the most recently created instance,
        // and a message posted to it updates that instance's label.
        homeHandler_ = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 8003: {
                        // msg.obj has to be a Bundle; a missing area, province or city key gives
                        // null, which string concatenation prints as "null" in the label.
                        b = (Bundle) msg.obj;
                        area = b.getString("area");
                        province = b.getString("province");
                        city = b.getString("city");
                        // The parts are joined with no separator, e.g. province A, city B and area
                        // C give ABC.
                        tv_shengshi.setText(province + city + area);
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Handles nothing; the region choice reaches this screen through homeHandler_ instead.
     */
    @Override
    protected void handleMsg(Message msg) {
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);

        mMyTitleView.setTitle("服务地点");
        mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        // The right title button is the save action handled by onRightBtnClick.
        mMyTitleView.setRightText("保存");
        mMyTitleView.setRightBtnListener(this);
        mMyTitleView.setLeftBtnListener(this);

        ll_shengshi = (LinearLayout) findViewById(R.id.ll_shengshi);
        tv_shengshi = (TextView) findViewById(R.id.tv_shengshi);
        et_xiangxi = (EditText) findViewById(R.id.et_xiangxi);
    }

    @Override
    protected void setListeners() {

        ll_shengshi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, Region_Xian_Activity.class);
                // The ids are sent as strings by appending "". The picker is started with
                // startActivity rather than for a result, so this screen is updated only through
                // homeHandler_.
                intent.putExtra("cityId", community.getCity_id() + "");
                intent.putExtra("provinceId", community.getProvince_id() + "");
                intent.putExtra("province", community.getProvince());
                intent.putExtra("region_name", community.getCity());
                startActivity(intent);
            }
        });
    }

    CommunityBean community;
    public static Handler homeHandler_;

    Bundle b;
    String area, province, city;

    @Override
    public void onRightBtnClick() {
        // A label that still reads the placeholder means no region has been picked yet.
        if ("省、市、县".equals(tv_shengshi.getText().toString())) {
            showToastMsg("请选择省、市、县");
        } else if (StringUtil.isNullOrEmpty(et_xiangxi.getText().toString())) {
            showToastMsg("请填写详细地址");
        } else {
            LogUtil.showPrint("省市" + tv_shengshi.getText().toString() + "详细地址" + et_xiangxi.getText().toString());
            // Types 1 and 4 give qidian with 8007, types 2 and 5 give zhongdian with 8008, and
            // types 3, 6 and 7 give didian with 8007. The class named in each intent is never
            // started, because setResult only passes the extras back to the caller.
            if ("1".equals(type)) {
                Intent intent = new Intent(context, RemoveSubscribeActivity.class);
                intent.putExtra("qidian", tv_shengshi.getText().toString() + et_xiangxi.getText().toString());
                setResult(8007, intent);
            } else if ("2".equals(type)) {
                Intent intent = new Intent(context, RemoveSubscribeActivity.class);
                intent.putExtra("zhongdian", tv_shengshi.getText().toString() + et_xiangxi.getText().toString());
                setResult(8008, intent);
            } else if ("3".equals(type)) {
                Intent intent = new Intent(context, DailySubscribeActivity.class);
                intent.putExtra("didian", tv_shengshi.getText().toString() + et_xiangxi.getText().toString());
                setResult(8007, intent);
            } else if ("4".equals(type)) {
                Intent intent = new Intent(context, FreightSubscribeActivity.class);
                intent.putExtra("qidian", tv_shengshi.getText().toString() + et_xiangxi.getText().toString());
                setResult(8007, intent);
            } else if ("5".equals(type)) {
                Intent intent = new Intent(context, FreightSubscribeActivity.class);
                intent.putExtra("zhongdian", tv_shengshi.getText().toString() + et_xiangxi.getText().toString());
                setResult(8008, intent);
            } else if ("6".equals(type)) {
                Intent intent = new Intent(context, UnlockSubscribeActivity.class);
                intent.putExtra("didian", tv_shengshi.getText().toString() + et_xiangxi.getText().toString());
                setResult(8007, intent);
            } else if ("7".equals(type)) {
                Intent intent = new Intent(context, RepairSubscribeActivity.class);
                intent.putExtra("didian", tv_shengshi.getText().toString() + et_xiangxi.getText().toString());
                setResult(8007, intent);
            }
            // Any other type finishes without setResult, which leaves the default cancelled
            // result.
            finish();
        }

    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

}
