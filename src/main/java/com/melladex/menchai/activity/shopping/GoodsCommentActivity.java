/*
 * Lets the user rate and review each good in an order passed in as the "order" intent extra.
 * setUpViews inflates one row per good into the scroll view and records that row's rating bar and
 * text box in ratingBars and editeTexts, so both lists share indices with goods. Tapping post
 * reads each row back into an OrderCommentBean, serializes it with GsonUtil and sends it. One
 * reply code shows the message and closes the screen; the other shows the message and stays.
 */
package com.melladex.menchai.activity.shopping;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.OrderBean;
import com.melladex.menchai.bean.OrderCommentBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.GsonUtil;
import com.melladex.menchai.widget.MyTitleView;
import com.melladex.menchai.widget.flingpage.DefinedScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCommentActivity extends BaseActivity implements View.OnClickListener, MyTitleView.RightBtnListener,
		MyTitleView.LeftBtnListener {

	private MyTitleView mMyTitleView;
	private DefinedScrollView scrollView;
	private LinearLayout mLinearLayout;
	private LinearLayout.LayoutParams param;
	private LayoutInflater inflater;
	private OrderBean order;
	private List<GoodsBean> goods;
	/**
	 * Parallel to editeTexts and to goods: entry i belongs to goods.get(i) and is filled in order
	 * by setUpViews.
	 */
	private List<RatingBar> ratingBars = new ArrayList<RatingBar>();
	private List<EditText> editeTexts = new ArrayList<EditText>();
	private Button btn_post;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_comment);
		// findViews must run first because setListeners attaches listeners to btn_post and
		// scrollView.
		findViews();
		setListeners();
		order = (OrderBean) getIntent().getSerializableExtra("order");
		if (order != null)
			goods = order.getGoods();
		setUpViews();
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	public void onRightBtnClick() {
		View pop_headimg_layout = (LinearLayout) this.findViewById(R.id.good_detail);
		// The right title button is passed as the anchor for the popup shown by showPop.
		showPop(this, mMyTitleView.iv_right, pop_headimg_layout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_post:
			if (goods != null) {
				try {
					UserBean user = new UserDBUtils(this).getDbUserData();
					JSONObject object = new JSONObject();
					object.put("orderId", order.getId() + "");
					object.put("userId", user.getId() + "");
					OrderCommentBean com = new OrderCommentBean();
					com.setOrderId(order.getId() + "");
					com.setUserId(user.getId() + "");
					List<OrderCommentBean.OrderGoods> list = new ArrayList<OrderCommentBean.OrderGoods>();
					JSONArray array = new JSONArray();
					// The loop only runs when both lists are non-empty and the same size;
					// otherwise the comment is sent with an empty list of goods.
					if (ratingBars.size() > 0 && editeTexts.size() > 0 && editeTexts.size() == ratingBars.size()) {
						for (int i = 0; i < goods.size(); i++) {
							GoodsBean goodsBean = goods.get(i);
							JSONObject object_ = new JSONObject();
							// OrderGoods is an inner class, so each entry is created through the
							// enclosing com instance.
							OrderCommentBean.OrderGoods tem = com.new OrderGoods();
							tem.setContent(editeTexts.get(i).getText().toString() + "");
							tem.setGoodId(goodsBean.getGood_id() + "");
							// The rating is truncated to an int, so 3.5 stars is sent as 3.
							tem.setStar((int) ratingBars.get(i).getRating());
							object_.put("goodId", goodsBean.getGood_id() + "");
							object_.put("star", ratingBars.get(i).getRating() + "");
							object_.put("content", editeTexts.get(i).getText().toString() + "");
							array.put(object_);
							list.add(tem);
						}
					}
					com.setCommentsBeans(list);
					object.put("commentsBeans", array.toString());
					showProgressDialog();
					// Only the Gson form of com is sent; the progress dialog stays up until
					// handleMsg receives a reply.
					GoodsApi.orderGoodsComment(handler, this, new GsonUtil().getJson(com), URLS.ORDER_GOODS_COMMENT);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7129:
			dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			// Closes the screen after the toast; the other code below leaves it open with the
			// entries still in place.
			finish();
			break;
		case 7130:
			dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("本次购物服务评价");
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		scrollView = (DefinedScrollView) findViewById(R.id.scrollView);
		btn_post = (Button) findViewById(R.id.btn_post);
	}

	public void setUpViews() {
		param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT); // 其他参数按照实际情况设置就行
		inflater = getLayoutInflater();
		if (goods != null && goods.size() > 0) {
			// Row i is built for goods.get(i), which lets onClick read rating i and text i for the
			// same good.
			for (int i = 0; i < goods.size(); i++) {
				GoodsBean bean = goods.get(i);
				View convertView = inflater.inflate(R.layout.activity_comment_layout, null);
				TextView tv_good_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
				TextView lay_goods_standard = (TextView) convertView.findViewById(R.id.lay_goods_standard);
				TextView tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
				TextView tv_good_number = (TextView) convertView.findViewById(R.id.tv_good_num);
				ImageView iv_good_img = (ImageView) convertView.findViewById(R.id.iv_goods_img);
				// Images are cached in memory only and decoded as RGB_565 at exact scale, with
				// placeholder drawables for loading and for empty or failed URIs.
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.normal_loading)
						.showImageForEmptyUri(R.drawable.normal_loadfail).showImageOnFail(R.drawable.normal_loadfail)
						.cacheInMemory(true).cacheOnDisc(false).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565)
						.imageScaleType(ImageScaleType.EXACTLY).build();
				ImageLoader.getInstance().displayImage(bean.getIcon(), iv_good_img, options);
				tv_good_name.setText(bean.getGood_title());
				tv_good_price.setText("￥" + bean.getNow_price());
				tv_good_number.setText("x" + bean.getNum());
				// The standards line is shown only when the good has a standards string.
				if (bean.getStandards() != null) {
					lay_goods_standard.setVisibility(View.VISIBLE);
					String names = bean.getStandards();
					lay_goods_standard.setText(names);
				} else {
					lay_goods_standard.setVisibility(View.GONE);
				}
				RatingBar rate_fuwu = (RatingBar) convertView.findViewById(R.id.rate_fuwu);
				EditText et_content = (EditText) convertView.findViewById(R.id.et_content);
				ratingBars.add(rate_fuwu);
				editeTexts.add(et_content);
				RelativeLayout lay_bottom = (RelativeLayout) convertView.findViewById(R.id.lay_bottom);
				// The bottom section is hidden on the last row only: with three goods, rows 0 and
				// 1 show it and row 2 does not.
				if (i == goods.size() - 1) {
					lay_bottom.setVisibility(View.GONE);
				} else {
					lay_bottom.setVisibility(View.VISIBLE);
				}
				// Each row gets its own new LinearLayout wrapper before it is added to the scroll
				// view, one wrapper per good.
				mLinearLayout = new LinearLayout(this);
				mLinearLayout.addView(convertView, param);
				// 将LinearLayout加入到DefinedScrollView
				scrollView.addView(mLinearLayout);
			}
		}

	}

	@Override
	protected void setListeners() {
		btn_post.setOnClickListener(this);
		scrollView.setPageListener(new DefinedScrollView.PageListener() {

			@Override
			public void page(int page) {

			}
		});
	}

}
