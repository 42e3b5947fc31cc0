/*
 * Shows a list of convenience-service categories or services and lets the user drill down through
 * them. onCreate reads type, keyword, name and a serialized ServiceResp from the launching intent,
 * and findViews uses type to choose list mode (header image, title from the type code) or search
 * mode (search bar). setData fills the rows from the passed ServiceResp, and handleMsg replaces
 * them when a list reply (what 7133) arrives. Tapping a row stores that row's id as type and
 * fetches again. A ServiceResp reply (what 7104) goes to listOrDetail, which opens either another
 * instance of this activity or the detail screen.
 */
package com.melladex.menchai.activity.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.adapter.ConvenienceListAdapter;
import com.melladex.menchai.api.ServiceApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.ServiceBean;
import com.melladex.menchai.bean.ServiceResp;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.InnerListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 便民服务的列表
 */
public class ConvenienceListActivity extends BaseActivity implements View.OnClickListener {

    private LayoutInflater inflater;
    private Display currDisplay;
    /**
     * Screen width in pixels from the default display; setData sizes the header banner from it.
     */
    public int displayWidth;
    private Context context;

    ImageView im_title_left, top_left, top_phone, top_right, iv_img;
    LinearLayout ll_img;

    InnerListView lv_myposts;

    ConvenienceListAdapter adapter;
    /**
     * Rows currently bound to the adapter; the item click handler reads it at position - 1, so it
     * has to stay in step with what the adapter shows.
     */
    private List<ServiceBean> list;
    ServiceResp data;
    CommunityBean comm;
    /**
     * Category code: it starts as the intent extra and is overwritten with the tapped row's id,
     * which makes getData request that category's list.
     */
    private String type;
    TextView top_title, im_title_right;
    EditText et_sousuo;
    /**
     * subName is set only by a row tap and is forwarded to the detail screen, with an empty string
     * sent when no row was tapped.
     */
    private String name, subName;
    String keyword;
    LinearLayout lay_search;
    RelativeLayout ll_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove);
        context = this;
        inflater = LayoutInflater.from(context);
        currDisplay = getWindowManager().getDefaultDisplay();
        displayWidth = currDisplay.getWidth();
        // type has to be read before findViews, which uses it to pick list or search mode and the
        // title.
        type = getIntent().getStringExtra("type");
        keyword = getIntent().getStringExtra("keyword");

        findViews();
        setListeners();

        adapter = new ConvenienceListAdapter(context);

        data = (ServiceResp) getIntent().getSerializableExtra("data");
        list = new ArrayList<ServiceBean>();

        comm = new CommunityDBUtils(context).getDbCommunityData();

        // A non-empty name extra replaces the title that findViews chose from the type code.
        name = getIntent().getStringExtra("name");
        if (!StringUtil.isNullOrEmpty(name)) {
            top_title.setText(name);
        }

        setData();
        // In keyword mode (type empty, keyword set) the search starts at once, without the
        // progress dialog that getData would show.
        if (StringUtil.isNullOrEmpty(type) && !StringUtil.isNullOrEmpty(keyword)) {
            ServiceApi.getCategorysBySearch(handler, context, keyword, URLS.GETCATEGORY_BYSEARCH);
        }
    }

    /**
     * Chooses the request from the current type: no type but a keyword repeats the keyword search,
     * a type asks for that category's list, and with both empty only the progress dialog is shown
     * and nothing is requested.
     */
    private void getData() {
        showProgressDialog();
        if (StringUtil.isNullOrEmpty(type) && !StringUtil.isNullOrEmpty(keyword)) {
            ServiceApi.getCategorysBySearch(handler, context, keyword, URLS.GETCATEGORY_BYSEARCH);
        } else if (!StringUtil.isNullOrEmpty(type)) {
            ServiceApi.getCategoryList(handler, context, type, URLS.GET_CATEGORYLIST);
        }
    }

    @Override
    public void onClick(View v) {

        // im_title_left and top_left both close the screen; top_phone opens the service popup with
        // the community's kefu_number.
        switch (v.getId()) {
            case R.id.im_title_left:
                finish();
                break;

            case R.id.top_left:
                finish();
                break;

            case R.id.top_phone:
                showServicePop(top_phone, comm.getKefu_number());
                break;

            case R.id.top_right:
                // The top_right popup is given the account_layout view found in this activity's
                // layout.
                LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.account_layout);
                showPop(context, top_right, pop_headimg_layout);
                break;

            case R.id.im_title_right:
                // The search button refuses an empty box with a toast and otherwise searches the
                // typed text.
                if (StringUtil.isNullOrEmpty(et_sousuo.getText().toString())) {
                    showToastMsg("请输入关键字");
                } else {
                    ServiceApi.getCategorysBySearch(handler, context, et_sousuo.getText().toString(), URLS.GETCATEGORY_BYSEARCH);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        // The dialog is dismissed for every message before the switch; the calls inside the cases
        // repeat it.
        dismissProgressDialog();
        switch (msg.what) {
            case 7104:
                dismissProgressDialog();
                ServiceResp temData = (ServiceResp) msg.obj;
                // listOrDetail decides between a nested list screen and a detail screen from this
                // reply.
                listOrDetail(temData);

                break;
            case 7105:
                // Error text in msg.obj is shown only when it is non-empty.
                if (!StringUtil.isNullOrEmpty(msg.obj.toString())) {
                    showToastMsg(msg.obj.toString());
                }
                dismissProgressDialog();
                break;
            case 7133:
                dismissProgressDialog();
                List<ServiceBean> result = (List<ServiceBean>) msg.obj;
                // An empty result leaves the current rows and adapter untouched.
                if (result.size() > 0) {
                    list = result;
                    adapter.setData(list);
                    // Max height allows one row more than the results at 110 dp each, e.g. 4
                    // results give 5 × dip2px(110); setData uses 120 dp instead.
                    lv_myposts.setMaxHeight(dip2px(context, 110) * (list.size() + 1));
                    lv_myposts.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 7134:
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Binds the ServiceResp passed in the intent; without one the list stays empty until a reply
     * fills it.
     */
    private void setData() {
        if (data != null) {

            if (!StringUtil.isNullOrEmpty(data.getSub_categery_img())) {
                // Banner height is width / 32 * 10 in integer steps, e.g. 1080 px wide gives 1080
                // / 32 = 33, then 330 px, about a 32:10 banner.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displayWidth, displayWidth / 32 * 10);
                iv_img.setLayoutParams(params);

                DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.horyzol_loading) // 设置图片在下载期间显示的图片
                        .showImageForEmptyUri(R.drawable.horyzol_loadfail)// 设置图片Uri为空或是错误的时候显示的图片
                        .showImageOnFail(R.drawable.horyzol_loadfail) // 设置图片加载/解码过程中错误时候显示的图片
                        .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                        .cacheOnDisc(false)// 设置下载的图片是否缓存在SD卡中
                        .considerExifParams(false) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                        .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
                        .build(); // 构建完成

                ImageLoader.getInstance().displayImage(data.getSub_categery_img(), iv_img, options);
            }

            // The rows come straight from data.getService_beans() and replace the empty list made
            // in onCreate.
            list = data.getService_beans();
            adapter.setData(list);
            // One row more than the items at 120 dp each, e.g. 3 beans give a max height of 4 ×
            // dip2px(120).
            lv_myposts.setMaxHeight(dip2px(context, 120) * (list.size() + 1));
            lv_myposts.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * A reply carrying service beans opens a new ConvenienceListActivity with it, the current type
     * and the title, so each drill-down level is its own screen. Otherwise a reply with an id
     * opens ConvenienceDetailsActivity. A null reply, or one with neither beans nor id, opens
     * nothing.
     */
    private void listOrDetail(ServiceResp temData) {
        if (temData != null && temData.getService_beans() != null) {
            Intent intent1 = new Intent(context, ConvenienceListActivity.class);
            intent1.putExtra("data", temData);
            intent1.putExtra("type", type);
            intent1.putExtra("name", top_title.getText());
            startActivity(intent1);
        } else if (temData != null && temData.getId() != null) {
            Intent intent = new Intent(context, ConvenienceDetailsActivity.class);
            intent.putExtra("id", temData.getId());
            String urls = temData.getUrl();
            intent.putExtra("url", urls);
            intent.putExtra("name", top_title.getText());
            intent.putExtra("sub_name", subName != null ? subName : "");
            intent.putExtra("sub_type", temData.getSub_type());
            intent.putExtra("sub_categery_img", temData.getSub_categery_img());
            intent.putExtra("html_type", temData.getHtml_type());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

    @Override
    protected void findViews() {
        // The header is inflated without a parent; setData later gives its image a size based on
        // displayWidth.
        ll_img = (LinearLayout) inflater.inflate(R.layout.convenience_list_header, null);
        iv_img = (ImageView) ll_img.findViewById(R.id.iv_img);
        top_left = (ImageView) findViewById(R.id.top_left);
        top_phone = (ImageView) findViewById(R.id.top_phone);
        top_right = (ImageView) findViewById(R.id.top_right);
        top_title = (TextView) findViewById(R.id.top_title);
        ll_list = (RelativeLayout) findViewById(R.id.ll_list);
        lay_search = (LinearLayout) findViewById(R.id.lay_search);

        // With a type the screen is in list mode, with list and header shown and the search bar
        // hidden. Codes 1 to 6 set a fixed title, and any other code leaves the title as it is.
        if (!StringUtil.isNullOrEmpty(type)) {
            ll_list.setVisibility(View.VISIBLE);
            lay_search.setVisibility(View.GONE);
            ll_img.setVisibility(View.VISIBLE);
            if ("1".equals(type)) {
                top_title.setText("搬家服务");
            } else if ("2".equals(type)) {
                top_title.setText("开锁");
            } else if ("3".equals(type)) {
                top_title.setText("家庭保洁");
            } else if ("4".equals(type)) {
                top_title.setText("水电维修");
            } else if ("5".equals(type)) {
                top_title.setText("家电维修");
            } else if ("6".equals(type)) {
                top_title.setText("数码维修");
            }
        } else {
            // Without a type the screen is in search mode: list area and header hidden, search bar
            // shown.
            ll_list.setVisibility(View.GONE);
            lay_search.setVisibility(View.VISIBLE);
            ll_img.setVisibility(View.GONE);
        }
        lv_myposts = (InnerListView) findViewById(R.id.lv_myposts);
        // The header is added before setData or handleMsg sets the adapter, so it takes position 0
        // even while it is hidden in search mode.
        lv_myposts.addHeaderView(ll_img);

        im_title_left = (ImageView) findViewById(R.id.im_title_left);
        et_sousuo = (EditText) findViewById(R.id.et_sousuo);
        im_title_right = (TextView) findViewById(R.id.im_title_right);

    }

    @Override
    protected void setListeners() {

        top_left.setOnClickListener(this);
        top_phone.setOnClickListener(this);
        top_right.setOnClickListener(this);
        im_title_left.setOnClickListener(this);
        im_title_right.setOnClickListener(this);
        lv_myposts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position 0 is the header image
                if (position != 0) {
                    // position - 1 skips the header to reach the row in list; the row's id becomes
                    // the new type, so getData takes its category-list branch.
                    type = list.get(position - 1).getId();
                    subName = list.get(position - 1).getCategory_name();
                    getData();
                    showProgressDialog();
                }
            }
        });
    }
}
