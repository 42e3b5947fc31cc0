/*
 * Drives the bottom bar of a goods detail page: a collect toggle, an add-to-cart button and a buy
 * button, each of which first sends a logged-out user to login. The collect state lives in
 * isCollect and the icon; isGoodCollect queries it, handleMsg sets it from the two state replies,
 * and after a collect or uncollect reply the state is queried again so the icon follows the
 * server. The cart and buy buttons store 0 or 1 in type_ and open GoodsStandardPopupWindow for the
 * current good, which must first be supplied with setGood. The host must be a BaseActivity whose
 * layout contains R.id.good_detail, because the progress dialog and the popup anchor come from it.
 */
package com.melladex.menchai.activity.shopping;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.BaseFragment;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.GoodsStandard;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.popwin.GoodsStandardPopupWindow;
import com.melladex.menchai.util.UserUtil;

import java.util.List;

public class GoodDetailBottomFragment extends BaseFragment {

    private Context context;

    /**
     * The id is kept only in a field, not in the arguments Bundle.
     */
    public static GoodDetailBottomFragment newInstance(String goodId) {
        GoodDetailBottomFragment fragment = new GoodDetailBottomFragment();
        fragment.setGoodId(goodId);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Mode passed to the popup: 0 when opened from the cart button, 1 when opened from the buy
     * button.
     */
    private int type_;

    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }

    private String gooodId;

    public String getGoodId() {
        return gooodId;
    }

    public void setGoodId(String goodId) {
        this.gooodId = goodId;
    }

    private GoodsBean good;

    public GoodsBean getGood() {
        return good;
    }

    public void setGood(GoodsBean good) {
        this.good = good;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_goods_bottom, container,
                false);
        findViews(view);
        setListeners();
        // Queries the collect state right away so the icon is set before the first tap; nothing is
        // sent when no id is set or no user is logged in.
        isGoodCollect();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Mirrors the icon: true after a reply that set goods_collect_press, false after one that set
     * goods_collect. A tap uses it to choose between collecting and uncollecting.
     */
    private boolean isCollect = false;

    private void setListeners() {
        iv_goods_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserUtil.isLogin(getActivity())) {
                    UserUtil.jumpToLogin(getActivity());
                } else {
                    if (isCollect) {
                        goodDisCollect();
                    } else {
                        goodCollect();
                    }
                }
            }
        });
        btn_goods_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserUtil.isLogin(getActivity())) {
                    UserUtil.jumpToLogin(getActivity());
                } else {
                    // Until setGood has been called, this button does nothing for a logged-in
                    // user.
                    if (good != null) {
                        type_ = 0;
                        getGoodsStandard();
                    }
                }
            }
        });

        btn_gooods_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserUtil.isLogin(getActivity())) {
                    UserUtil.jumpToLogin(getActivity());
                } else {
                    if (good != null) {
                        type_ = 1;
                        getGoodsStandard();
                    }
                }
            }
        });
    }

    private Button btn_gooods_buy;
    ImageView iv_goods_collect;
    private Button btn_goods_cart;

    protected void findViews(View view) {
        iv_goods_collect = (ImageView) view
                .findViewById(R.id.iv_goods_collect);
        btn_goods_cart = (Button) view.findViewById(R.id.iv_goods_cart);
        btn_gooods_buy = (Button) view.findViewById(R.id.iv_gooods_buy);
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 7047:
                ((BaseActivity) getActivity()).dismissProgressDialog();
                if (msg.obj != null) {
                    showToastMsg(msg.obj.toString());
                }
                // Re-queries instead of flipping isCollect locally, so the icon follows the
                // server's answer.
                isGoodCollect();
                break;
            case 7048:
                ((BaseActivity) getActivity()).dismissProgressDialog();
                if (msg.obj != null) {
                    showToastMsg(msg.obj.toString());
                }
                break;
            case 7049:
                ((BaseActivity) getActivity()).dismissProgressDialog();
                if (msg.obj != null) {
                    showToastMsg(msg.obj.toString());
                }
                isGoodCollect();
                break;
            case 7050:
                ((BaseActivity) getActivity()).dismissProgressDialog();
                if (msg.obj != null) {
                    showToastMsg(msg.obj.toString());
                }
                break;
            case 7051:
                ((BaseActivity) getActivity()).dismissProgressDialog();
                // The icon was made unclickable when a collect or uncollect request started; these
                // two state replies are what make it clickable again.
                iv_goods_collect.setClickable(true);
                iv_goods_collect.setImageResource(R.drawable.goods_collect_press);
                isCollect = true;
                break;
            case 7052:
                isCollect = false;
                ((BaseActivity) getActivity()).dismissProgressDialog();
                iv_goods_collect.setClickable(true);
                iv_goods_collect.setImageResource(R.drawable.goods_collect);
                break;

            case 7098:
                ((BaseActivity) getActivity()).dismissProgressDialog();
                // The reply's obj is cast to a standards list; a null list leaves the popup
                // closed.
                standards = (List<GoodsStandard>) msg.obj;
                if (standards != null) {
                    // The popup gets the handler, the good and type_, so it opens in whichever
                    // mode the last button press set.
                    GoodsStandardPopupWindow pop = new GoodsStandardPopupWindow(getActivity(), handler,
                            good, type_);
                    pop.showAtLocation((View) getActivity().findViewById(R.id.good_detail),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    pop.update();
                }

                break;
            case 7099:
                ((BaseActivity) getActivity()).dismissProgressDialog();
                break;
            default:
                break;
        }
    }

    private List<GoodsStandard> standards;

    /****
     * 是否收藏该商品
     *****/
    public void isGoodCollect() {
        // Needs both a good id and a logged-in user; the locally stored user row supplies the id
        // sent with the query.
        if (gooodId != null && UserUtil.isLogin(getActivity())) {
            UserBean bean = new UserDBUtils(getActivity()).getDbUserData();
            GoodsApi.getIsGoodsCollect(handler, getActivity(),
                    gooodId, bean.getId() + "", URLS.GOODS_IS_COLLECT);
        }
    }

    /****
     * 收藏商品
     *****/
    public void goodCollect() {
        if (gooodId != null && UserUtil.isLogin(getActivity())) {
            UserBean bean = new UserDBUtils(getActivity()).getDbUserData();
            ((BaseActivity) getActivity()).showProgressDialog();
            // Blocks repeat taps while the request is in flight.
            iv_goods_collect.setClickable(false);
            // The stored community record must exist, since its area id is sent with the request.
            CommunityBean bean_1 = new CommunityDBUtils(context).getDbCommunityData();
            GoodsApi.goodsCollect(handler, getActivity(), gooodId,
                    String.valueOf(bean.getId()),
                    String.valueOf(bean_1.getArea_id()), URLS.GOODS_COLLECT);
        }
    }

    /****
     * 取消收藏商品
     *****/
    public void goodDisCollect() {
        if (gooodId != null && UserUtil.isLogin(getActivity())) {
            UserBean bean = new UserDBUtils(getActivity()).getDbUserData();
            ((BaseActivity) getActivity()).showProgressDialog();
            // Same guard as in goodCollect: the icon ignores taps until a state reply re-enables
            // it.
            iv_goods_collect.setClickable(false);
            // 获取小区信息
            CommunityBean bean_1 = new CommunityDBUtils(context).getDbCommunityData();
            GoodsApi.goodsDisCollect(handler, getActivity(), gooodId,
                    String.valueOf(bean.getId()),
                    String.valueOf(bean_1.getArea_id()),
                    URLS.GOODS_DELETE_COLLECT);
        }
    }

    /**
     * Opens the standards popup straight away without sending any request; it is anchored on the
     * activity's good_detail view and sits centered at the bottom.
     */
    public void getGoodsStandard() {
        GoodsStandardPopupWindow pop = new GoodsStandardPopupWindow(getActivity(), handler, good, type_);
        pop.showAtLocation((View) getActivity().findViewById(R.id.good_detail),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pop.update();
    }

}
