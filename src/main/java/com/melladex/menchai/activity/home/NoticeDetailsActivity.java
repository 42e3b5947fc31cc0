/*
 * Shows the details of one notice or service activity: a title, time, publisher, content and an
 * optional image. If the "notice" extra is present, its fields are shown at once. Otherwise a
 * non-empty "id" extra triggers a PropertyApi request made with the activity's handler, and
 * handleMsg fills the same views from the CummuityNoticeBean carried by a message whose what is
 * 7157. The title bar's left button finishes the activity, and its right button opens the
 * inherited popup.
 */
package com.melladex.menchai.activity.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.PropertyApi;
import com.melladex.menchai.bean.CummuityNoticeBean;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class NoticeDetailsActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {
    private MyTitleView mMyTitleView;
    private Context context;
    /**
     * Set either from the intent extra or, in the request path, replaced by the object from the
     * 7157 message.
     */
    private CummuityNoticeBean notice;
    /**
     * Id for the request path; it is read only when no notice extra is given.
     */
    private String id;
    TextView tv_gonggao_name, tv_gonggao_shijian, tv_gonggao_faburen, tv_gonggao_miaoshu, tv_pub;
    ImageView iv_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_noticedetails);
        // Stored for the PropertyApi call in setData, which runs after the views are found.
        context = this;
        findViews();
        setListeners();
        setData();
    }

    @Override
    public void onRightBtnClick() {
        // The layout is looked up on each click and passed, with the title bar's right icon, to
        // the inherited showPop.
        LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
        showPop(NoticeDetailsActivity.this, mMyTitleView.iv_right, pop_headimg_layout);

    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 7157:
                // Fills the fields the same way as setData's direct path, so both branches must be
                // changed together when the views change.
                notice = (CummuityNoticeBean) msg.obj;
                if (notice != null) {
                    tv_gonggao_name.setText(notice.getTitle() != null ? notice.getTitle() : "");
                    tv_gonggao_shijian.setText(notice.getCreate_time() != null ? notice.getCreate_time() : "");
                    tv_gonggao_faburen.setText(notice.getPublisher_name() != null ? notice.getPublisher_name() : "");
                    tv_gonggao_miaoshu.setText(notice.getContent() != null ? notice.getContent() : "");
                    // A null URL hides the image. A non-null but empty URL keeps the view visible
                    // and shows the load-fail drawable, since that drawable is also set for empty
                    // URIs.
                    if (notice.getImage_url() != null) {
                        // Caches in memory only, with no disk cache. RGB_565 uses two bytes per
                        // pixel instead of ARGB_8888's four, and scaling is EXACTLY; the loading
                        // drawable shows until the image arrives.
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.drawable.horyzol_loading)
                                .showImageForEmptyUri(R.drawable.horyzol_loadfail).showImageOnFail(R.drawable.horyzol_loadfail).cacheInMemory(true).cacheOnDisc(false)
                                .considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
                        ImageLoader.getInstance().displayImage(notice.getImage_url(), iv_img, options);
                        iv_img.setVisibility(View.VISIBLE);
                    } else {
                        iv_img.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) this.findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
        mMyTitleView.setRightBtnListener(this);
        mMyTitleView.setLeftBtnListener(this);

        tv_gonggao_name = (TextView) findViewById(R.id.tv_gonggao_name);
        tv_gonggao_shijian = (TextView) findViewById(R.id.tv_gonggao_shijian);
        tv_gonggao_faburen = (TextView) findViewById(R.id.tv_gonggao_faburen);
        tv_gonggao_miaoshu = (TextView) findViewById(R.id.tv_gonggao_miaoshu);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        // tv_pub is hidden only in the request path; the notice path leaves it as the layout
        // defines it.
        tv_pub = (TextView) findViewById(R.id.tv_pub);

    }

    @Override
    protected void setListeners() {

    }

    public void setData() {
        notice = (CummuityNoticeBean) getIntent().getSerializableExtra("notice");
        id = getIntent().getStringExtra("id");
        // There are two sources: a full notice object from the caller, or just an id whose details
        // are fetched.
        if (notice != null) {
            mMyTitleView.setTitle("公告详情");
            tv_gonggao_name.setText(notice.getTitle() != null ? notice.getTitle() : "");
            tv_gonggao_shijian.setText(notice.getCreate_time() != null ? notice.getCreate_time() : "");
            tv_gonggao_faburen.setText(notice.getPublisher_name() != null ? notice.getPublisher_name() : "");
            tv_gonggao_miaoshu.setText(notice.getContent() != null ? notice.getContent() : "");
            if (notice.getImage_url() != null) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.horyzol_loading)
                        .showImageForEmptyUri(R.drawable.horyzol_loadfail).showImageOnFail(R.drawable.horyzol_loadfail).cacheInMemory(true).cacheOnDisc(false)
                        .considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
                ImageLoader.getInstance().displayImage(notice.getImage_url(), iv_img, options);
                iv_img.setVisibility(View.VISIBLE);
            } else {
                iv_img.setVisibility(View.GONE);
            }
        } else { // 服务
            // With neither a notice nor a non-empty id, nothing is requested and the views keep
            // their layout text.
            if (!StringUtil.isNullOrEmpty(id)) {
                mMyTitleView.setTitle("服务活动");
                tv_pub.setVisibility(View.GONE);
                PropertyApi.getServiceActivite(handler, context, id, URLS.GET_SERVICEACTIVITY);
            }
        }
    }
}
