/*
 * Bottom sheet where the user picks one value for each specification of a single goods item and a
 * quantity, then either adds it to the cart or moves on to order entry. The constructor fills in
 * the price and image, then asks GoodsApi for the specification list and passes popHandler along.
 * Replies arrive on that handler, which feeds GoodsStandardAdapter, hides lay_stand, or shows
 * toasts. The confirm button reads the choices back from the adapter and writes them and the count
 * into the caller's goods bean. It then branches on type_: 0 goes through addCart, any other value
 * opens AddOrderActivity. The hosting Activity must be a BaseActivity, because every progress and
 * toast call casts to it.
 */
package com.melladex.menchai.popwin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.order.AddOrderActivity;
import com.melladex.menchai.adapter.GoodsStandardAdapter;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.GoodsListResp;
import com.melladex.menchai.bean.GoodsStandard;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.widget.NumberView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品规格选择 PopWindow
 */
public class GoodsStandardPopupWindow extends PopupWindow {

    View mMenuView;
    private GoodsStandardAdapter adapter;
    /**
     * Same reference the caller passed in, not a copy, so the good_standards and num written by
     * the confirm handler also show up in the caller's bean.
     */
    private GoodsBean goods_;
    private ImageView good_img;
    private NumberView nv;
    private View lay_stand;
    private TextView ok;
    private TextView tv_goodprice;
    private Context context;

    private Handler popHandler;

    private ListView lv_goods_standards;

    /**
     * Replaced by the list carried in message 7098; the confirm and cart code read choices from
     * adapter.getData(), not from this field.
     */
    private List<GoodsStandard> data = new ArrayList<GoodsStandard>();
    private Handler handler_;
    /**
     * 0 sends the selection to the cart; any other value sends it to AddOrderActivity.
     */
    private int type_;

    public GoodsStandardPopupWindow(Activity context, Handler handler, GoodsBean goods, int type) {
        super(context);
        handler_ = handler;
        this.context = context;
        type_ = type;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwin_good_standard, null);

        tv_goodprice = (TextView) mMenuView.findViewById(R.id.tv_goodprice);

        ok = (TextView) mMenuView.findViewById(R.id.ok);
        good_img = (ImageView) mMenuView.findViewById(R.id.good_img);
        nv = (NumberView) mMenuView.findViewById(R.id.nv);
        lay_stand = mMenuView.findViewById(R.id.lay_stand);
        // Quantity starts at 1, so confirming without touching the counter passes the
        // zero-quantity check.
        nv.setNum(1);

        lv_goods_standards = (ListView) mMenuView.findViewById(R.id.lv_goods_standards);

        tv_goodprice.setText("￥" + goods.getNow_price());

        // Cached in memory only, never on disc, and decoded as RGB_565, which takes two bytes per
        // pixel instead of four; loading, empty URI and failure each show a local drawable.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.normal_loading)
                .showImageForEmptyUri(R.drawable.normal_loadfail)
                .showImageOnFail(R.drawable.normal_loadfail)
                .cacheInMemory(true)
                .cacheOnDisc(false)
                .considerExifParams(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        ImageLoader.getInstance().displayImage(goods.getIcon(), good_img, options);

        this.goods_ = goods;
        // One callback for every reply this window expects, both from the specification request at
        // the end of the constructor and from the cart request in addCart. Returning false lets
        // the Handler's own handleMessage run too, which is empty for a plain Handler.
        popHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 7098:
                        ((BaseActivity) context).dismissProgressDialog();
                        // msg.obj is cast unchecked to a list of GoodsStandard; a null list leaves
                        // the adapter showing what it had.
                        data = (List<GoodsStandard>) msg.obj;
                        if (data != null) {
                            adapter.setData(data);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 7099:
                        ((BaseActivity) context).dismissProgressDialog();
                        // Only the progress dialog closes and lay_stand is hidden; the window
                        // stays open.
                        lay_stand.setVisibility(View.GONE);
                        break;
                    case 7119:
                        ((BaseActivity) context).dismissProgressDialog();
                        // This branch closes the window and shows msg.obj as a toast, while 7120
                        // shows the toast but keeps the window open.
                        GoodsStandardPopupWindow.this.dismiss();
                        ((BaseActivity) context).showToastMsg(msg.obj.toString() + "");
                        break;
                    case 7120:
                        ((BaseActivity) context).dismissProgressDialog();
                        ((BaseActivity) context).showToastMsg(msg.obj.toString() + "");
                        break;
                    // Redraws the list without replacing its data; the adapter holds popHandler
                    // and can post here.
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Created after popHandler because it needs that handler, and before the request at the
        // end of the constructor, so the handler's branches find it set.
        adapter = new GoodsStandardAdapter(context, popHandler);
        lv_goods_standards.setAdapter(adapter);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 每个规格都须已选,拼接成 Good_Standards
                String standards = "";
                // Every entry must have a checked value: the first without one shows a toast
                // naming that specification and returns before goods_ is changed. With entries
                // Color→Red and Size→L the string becomes "Color:Red,Size:L".
                List<GoodsStandard> tempData = adapter.getData();
                if (tempData.size() > 0) {
                    for (int i = 0; i < tempData.size(); i++) {
                        GoodsStandard stand = tempData.get(i);
                        if (stand != null) {
                            if (stand.getCheckedValue() == null) {
                                ((BaseActivity) context).showToastMsg("请选择[" + stand.getStandard_name() + "]种类");
                                return;
                            }
                        }
                        if (i == 0) {
                            standards += stand.getStandard_name() + ":" + stand.getCheckedValue().getStandard_value();
                        } else {
                            standards += "," + stand.getStandard_name() + ":" + stand.getCheckedValue().getStandard_value();
                        }
                    }
                    goods_.setGood_standards(standards);
                } else {
                    // An empty specification list stores an empty string rather than leaving an
                    // earlier value in place.
                    goods_.setGood_standards("");
                }
                // Standards are already written to goods_ here, so a zero quantity leaves them set
                // but sends nothing.
                if (nv.getNum() == 0) {
                    ((BaseActivity) context).showToastMsg("请选择数量");
                } else {
                    // Wraps the single bean in a one-item GoodsListResp, the form AddOrderActivity
                    // receives under "list" with "type" set to "0".
                    GoodsListResp rep = new GoodsListResp();
                    List<GoodsBean> list = new ArrayList<GoodsBean>();
                    goods_.setNum(nv.getNum());
                    list.add(goods_);
                    rep.setData(list);
                    if (type_ == 0) {
                        // addCart reads the choices again from the adapter; the window stays open
                        // until a message closes it.
                        addCart();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, AddOrderActivity.class);
                        Bundle b = new Bundle();
                        b.putString("type", "0");
                        b.putSerializable("list", rep);
                        intent.putExtras(b);
                        context.startActivity(intent);
                        // Closed right after the next screen starts; the cart path instead waits
                        // for popHandler.
                        dismiss();
                    }
                }
            }
        });

        nv.setOnNumberChangeListener(new NumberView.OnNumberChangeListener() {
            @Override
            public void onChange(int num) {
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses only on ACTION_UP and only when the release point lies below the top
                // edge of pop_headimg_layout in the content view's coordinates. With that top at
                // 300 px, releasing at y = 450 closes the window and y = 200 does not. Returning
                // true consumes every touch on the content view.
                int height = mMenuView.findViewById(R.id.pop_headimg_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        GoodsStandardPopupWindow.this.dismiss();
                    }
                }
                return true;
            }
        });
        ((BaseActivity) context).showProgressDialog();
        // Sent after the progress dialog is shown; the 7098, 7099, 7119 and 7120 branches each
        // dismiss that dialog.
        GoodsApi.getGoodStandard(popHandler, context, goods.getId() + "",
                URLS.GET_GOOD_STANDARD_LIST);
    }

    /**
     * Posts the current selection to the cart as a JSON string and passes popHandler along for the
     * reply.
     */
    public void addCart() {
        // The user id comes from the local user database, not from the caller.
        UserDBUtils userdb = new UserDBUtils(context);
        UserBean user = userdb.getDbUserData();
        String standerValueId = "";
        String standerValue = "";
        List<GoodsStandard> tempData = adapter.getData();
        // Entries with no checked value are skipped rather than stopping the loop. If index 0 is
        // skipped the string starts with a comma, e.g. ",Size:L". From the confirm button every
        // entry has already passed the checked-value test.
        for (int i = 0; i < tempData.size(); i++) {
            GoodsStandard stand = tempData.get(i);
            if (stand != null) {
                if (stand.getCheckedValue() != null) {
                    if (i == 0) {
                        standerValueId += stand.getCheckedValue().getId();
                        standerValue += stand.getStandard_name() + ":" + stand.getCheckedValue().getStandard_value();
                    } else {
                        standerValueId += "," + stand.getCheckedValue().getId();
                        standerValue += "," + stand.getStandard_name() + ":" + stand.getCheckedValue().getStandard_value();
                    }
                }
            }
        }

        ((BaseActivity) context).showProgressDialog();
        // All five values are sent as strings; price is the bean's unit price and is not
        // multiplied by number.
        JSONObject object = new JSONObject();
        try {
            object.put("standard", standerValue);
            object.put("userId", user.getId() + "");
            object.put("price", goods_.getNow_price() + "");
            object.put("number", nv.getNum() + "");
            object.put("goodId", goods_.getId() + "");
            GoodsApi.cartAddGoods(popHandler, context, object.toString(),
                    URLS.CART_ADD_GOODS);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
