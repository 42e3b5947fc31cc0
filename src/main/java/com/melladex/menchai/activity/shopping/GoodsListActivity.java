/*
 * Shows a paged, multi-column grid of goods in one of two modes, chosen from the launching intent:
 * a category list with search, category filter and sort controls, or a titled recommended list for
 * a home category. onCreate finds the views, sets a static handler and the adapter, then calls
 * getData for the first request. loadMore and onRefreshList only change currentPage and call
 * getData again, which re-reads the intent and picks the request to send. handleMsg takes the
 * replies: it replaces the list on page 1, appends on later pages, shows or hides the empty
 * placeholder, and turns pull-to-load off on the last page.
 */
package com.melladex.menchai.activity.shopping;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.adapter.GoodsListGridAdapter;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.GoodCategory;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.GoodsListResp;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.popwin.GoodsCategoryPopupWindow;
import com.melladex.menchai.popwin.GoodsOrderPopupWindow;
import com.melladex.menchai.util.StringUtil;
import com.huewu.pla.lib.MultiColumnListView;
import com.youxiachai.onexlistview.XMultiColumnListView;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;

@SuppressLint("NewApi")
public class GoodsListActivity extends BaseActivity implements
		View.OnClickListener {

	GoodsCategoryPopupWindow goodsPop;
	GoodsOrderPopupWindow orderPop;
	/**
	 * Static, so code without a reference to this activity can post category and sort choices to
	 * it. Each onCreate replaces it, so only the most recently created instance gets them.
	 */
	public static Handler handler_;
	/**
	 * 1-based page number sent with each request. loadMore raises it before fetching, and a failed
	 * later page (message 7046) lowers it again.
	 */
	public int currentPage = 1;
	/**
	 * Sort id sent with category requests; "1" is the id of the first of the four options built in
	 * onClick.
	 */
	public String orderType = "1";
	LinearLayout ll_goodscategory;
	ImageView im_title_left, iv_fenlei, iv_fenleidown, iv_paixu, iv_paixudown;
	TextView im_title_right, tv_fenlei, tv_paixu;
	private TextView tv_title;
	EditText et_sousuo;
	List<GoodCategory> orderList = new ArrayList<GoodCategory>();
	XMultiColumnListView gridView;
	GoodsListGridAdapter adapter;
	/**
	 * Items shown in the grid: handleMsg replaces them on page 1 and appends to them on later
	 * pages before passing them to the adapter.
	 */
	List<GoodsBean> goodList = new ArrayList<GoodsBean>();
	public String rootId;
	/**
	 * Category sent with each request; when it is null the request falls back to rootId. Once set,
	 * from the intent or from a choice, it stays across refreshes and pages.
	 */
	public String parentId;
	public String keyword;
	public String keywordId;
	LinearLayout ll_fenlei, ll_paixu;
	private LayoutInflater inflater;
	private View lay_search;
	private View lay_cate;
	private String homeCateId;
	/**
	 * The "type" intent extra: only 0 together with a non-null rootId selects category mode, and
	 * any other case selects the recommended list.
	 */
	private int type_ = 0;
	private LinearLayout goods_list_lay;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_goods_category);
		showProgressDialog();
		findViews();
		setListeners();

		handler_ = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Clears the highlight that onClick set on the category control; a non-null
				// GoodCategory narrows the list to its id and reloads from page 1.
				case 7021:
					iv_fenlei.setSelected(false);
					tv_fenlei.setSelected(false);
					iv_fenleidown.setSelected(false);
					GoodCategory cat = (GoodCategory) msg.obj;
					if (cat != null) {
						parentId = cat.getId();
						onRefreshList();
					}
					break;
				// Same as the category case, but the chosen id becomes orderType.
				case 7022:
					iv_paixu.setSelected(false);
					tv_paixu.setSelected(false);
					iv_paixudown.setSelected(false);
					GoodCategory order = (GoodCategory) msg.obj;
					if (order != null) {
						orderType = order.getId();
						onRefreshList();
					}
					break;
				}
			}
		};

		// The adapter must exist before getData runs, because its recommended-list branch calls
		// adapter.setType(2).
		adapter = new GoodsListGridAdapter(this, getApplication(),
				findViewById(R.id.ll_goodscategory), 1);
		gridView.setAdapter(adapter);

		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7045: // 根据三级分类ID获取其下面的所有商品(新)
			dismissProgressDialog();
			gridView.stopRefresh("");
			gridView.stopLoadMore();
			GoodsListResp gr = (GoodsListResp) msg.obj;
			if (gr != null) {
				if (gr.getData() != null && gr.getData().size() > 0) {
					// Page 1 replaces everything shown, so a refresh or a new filter never mixes
					// with earlier results.
					if (currentPage == 1) {
						goodList.clear();
						goodList = new ArrayList<GoodsBean>();
						goodList.addAll(gr.getData());
						gridView.setAdapter(adapter);
					} else {
						// On a later page, if fewer than 27 items are held they are dropped before
						// appending. For example, 20 items from page 1 followed by 30 from page 2
						// leave 30.
						if (goodList.size() < 27) {
							goodList.clear();
						}
						goodList.addAll(gr.getData());
					}

					adapter.setData(goodList);
					adapter.notifyDataSetChanged();
					gridView.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);
				} else {
					// An empty later page leaves the loaded items in place; only an empty first
					// page shows the placeholder.
					if (currentPage == 1) {
						gridView.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_imv
								.setImageResource(R.drawable.list_default_img);
						list_no_data_tv.setVisibility(View.GONE);
					}
				}

				// Load-more is turned off once the server's page count is reached, e.g. a total of
				// 3 with currentPage 3. Otherwise the refresh and load-more listeners are set
				// again.
				if (gr.getTotal_page_count() <= currentPage) {
					gridView.disablePullLoad();
				} else {
					gridView.setPullRefreshEnable(new IXListViewRefreshListener() {
						@Override
						public void onRefresh() {
							onRefreshList();
						}
					});
					gridView.setPullLoadEnable(new IXListViewLoadMore() {

						@Override
						public void onLoadMore() {
							loadMore();
						}
					});
				}
				adapter.notifyDataSetChanged();

			} else {
				// A null response on page 1 shows the same placeholder as an empty one.
				if (currentPage == 1) {
					gridView.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv
							.setImageResource(R.drawable.list_default_img);
					list_no_data_tv.setVisibility(View.GONE);
				}
			}
			break;
		case 7046:
			dismissProgressDialog();
			gridView.stopRefresh("");
			gridView.stopLoadMore();
			// A failure on a later page leaves the loaded items visible and steps the page back,
			// so the next load-more asks for it again.
			if (currentPage == 1) {
				gridView.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.list_default_img);
				list_no_data_tv.setVisibility(View.GONE);
			} else {
				currentPage--;
			}
			break;

		}
	}

	@Override
	protected void findViews() {
		inflater = LayoutInflater.from(this);
		ll_goodscategory = (LinearLayout) findViewById(R.id.ll_goodscategory);
		ll_fenlei = (LinearLayout) findViewById(R.id.ll_fenlei);
		ll_paixu = (LinearLayout) findViewById(R.id.ll_paixu);
		im_title_left = (ImageView) findViewById(R.id.im_title_left);
		im_title_right = (TextView) findViewById(R.id.im_title_right);
		iv_fenlei = (ImageView) findViewById(R.id.iv_fenlei);
		iv_fenleidown = (ImageView) findViewById(R.id.iv_fenleidown);
		iv_paixu = (ImageView) findViewById(R.id.iv_paixu);
		iv_paixudown = (ImageView) findViewById(R.id.iv_paixudown);
		et_sousuo = (EditText) findViewById(R.id.et_sousuo);
		tv_fenlei = (TextView) findViewById(R.id.tv_fenlei);
		tv_paixu = (TextView) findViewById(R.id.tv_paixu);
		gridView = (XMultiColumnListView) findViewById(R.id.grid_view);
		lay_search = (View) findViewById(R.id.lay_search);
		lay_cate = (View) findViewById(R.id.lay_cate);
		tv_title = (TextView) findViewById(R.id.tv_title);
		goods_list_lay = (LinearLayout) findViewById(R.id.goods_list_lay);
		list_no_data_lay = (RelativeLayout) goods_list_lay.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) goods_list_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) goods_list_lay
				.findViewById(R.id.list_no_data_tv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_title_left:
			this.finish();
			break;
		// Search needs non-empty text. It restarts at page 1 and sends the request directly, 30
		// items per page, using the stored community's area id when there is one, and parentId or
		// else rootId as the category. keywordId is blanked so that only the typed keyword drives
		// the search.
		case R.id.im_title_right:
			String key = et_sousuo.getText().toString();
			if (StringUtil.isNullOrEmpty(key)) {
				showToastMsg("请输入关键字");
			} else {
				keyword = et_sousuo.getText().toString();
				keywordId = "";
				currentPage = 1;
				String areaId = "";
				CommunityDBUtils dbUtils = new CommunityDBUtils(this);
				CommunityBean comm = dbUtils.getDbCommunityData();
				if (comm != null) {
					areaId = comm.getArea_id() + "";
				}
				showProgressDialog();
				GoodsApi.getGoodsList(
						handler,
						this,
						parentId == null ? rootId : parentId,
						keyword == null ? "" : keyword,
						orderType,
						keywordId == null ? "" : keywordId,
						currentPage + "",
						"30",
						areaId,
						URLS.GET_GOODS_LIST); // 获取二级分类下二级标签搜索结果列表
			}
			break;
		// Highlights the category control and clears the sort highlight. Each tap builds a new
		// category menu for rootId under the control; message 7021 on handler_ removes the
		// highlight again.
		case R.id.ll_fenlei:
			iv_fenlei.setSelected(true);
			tv_fenlei.setSelected(true);
			iv_fenleidown.setSelected(true);
			iv_paixu.setSelected(false);
			tv_paixu.setSelected(false);
			iv_paixudown.setSelected(false);
			goodsPop = new GoodsCategoryPopupWindow(GoodsListActivity.this,
					rootId);
			goodsPop.showAsDropDown(ll_fenlei, 5, 1);
			goodsPop.setOutsideTouchable(true);
			goodsPop.update();
			break;
		case R.id.ll_paixu:
			iv_fenlei.setSelected(false);
			tv_fenlei.setSelected(false);
			iv_fenleidown.setSelected(false);
			iv_paixu.setSelected(true);
			tv_paixu.setSelected(true);
			iv_paixudown.setSelected(true);
			// The four sort options are built only once, with ids "1" to "4" that become
			// orderType. The menu also gets the current orderType.
			if (orderList.size() == 0) {
				GoodCategory cat = new GoodCategory();
				cat.setCategory_name("综合");
				cat.setId("1");
				orderList.add(cat);

				GoodCategory cat1 = new GoodCategory();
				cat1.setCategory_name("捡便宜");
				cat1.setId("2");
				orderList.add(cat1);

				GoodCategory cat2 = new GoodCategory();
				cat2.setCategory_name("经常买");
				cat2.setId("3");
				orderList.add(cat2);

				GoodCategory cat3 = new GoodCategory();
				cat3.setCategory_name("临市面");
				cat3.setId("4");
				orderList.add(cat3);
			}
			orderPop = new GoodsOrderPopupWindow(GoodsListActivity.this,
					orderList, orderType);
			orderPop.showAsDropDown(ll_paixu, 5, 1);
			orderPop.setOutsideTouchable(true);
			orderPop.update();
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListeners() {
		ll_fenlei.setOnClickListener(this);
		ll_paixu.setOnClickListener(this);
		im_title_left.setOnClickListener(this);
		im_title_right.setOnClickListener(this);
		gridView.setPullRefreshEnable(new IXListViewRefreshListener() {
			@Override
			public void onRefresh() {
				onRefreshList();
			}
		});
		gridView.setOnLoadMoreListener(new MultiColumnListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
		
		// Tapping the placeholder image retries from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRefreshList();
			}
		});
	}

	/**
	 * Builds the request from the intent on every call, so refresh and load-more repeat the same
	 * query with only currentPage changed.
	 */
	public void getData() {
		type_ = getIntent().getIntExtra("type", 0);
		rootId = getIntent().getStringExtra("rootId");

		// parentId is read from the "pId" extra only while it is unset, so a category chosen later
		// survives refresh and paging.
		if (parentId == null) {
			parentId = getIntent().getStringExtra("pId");
		}

		keywordId = getIntent().getStringExtra("keywordId");

		// Text in the search box takes precedence over the intent's keyword, so paging through
		// search results keeps the typed term.
		if (StringUtil.isNullOrEmpty(et_sousuo.getText().toString())) {
			keyword = getIntent().getStringExtra("keyword");
		} else {
			keyword = et_sousuo.getText().toString();
		}

		// Category mode shows the search bar and the filter and sort row, and asks for 30 items
		// per page for parentId, or for rootId when parentId is null.
		if (rootId != null && type_ == 0) {
			String areaId = "";
			CommunityDBUtils dbUtils = new CommunityDBUtils(this);
			CommunityBean comm = dbUtils.getDbCommunityData();
			if (comm != null) {
				areaId = comm.getArea_id() + "";
			}

			GoodsApi.getGoodsList(
					handler,
					this,
					parentId == null ? rootId : parentId,
					keyword == null ? "" : keyword,
					orderType,
					keywordId == null ? "" : keywordId,
					currentPage + "",
					"30",
					areaId,
					URLS.GET_GOODS_LIST); // 获取二级分类下二级标签搜索结果列表

			lay_search.setVisibility(View.VISIBLE);
			lay_cate.setVisibility(View.VISIBLE);
			tv_title.setVisibility(View.GONE);
			im_title_right.setVisibility(View.VISIBLE);
		} else {
			// Recommended mode asks for goods under the intent's "id" without a page size. It
			// hides search and filters, titles the screen with the "name" extra or else the app
			// name, and sets adapter type 2.
			homeCateId = getIntent().getStringExtra("id");
			CommunityDBUtils dbUtils = new CommunityDBUtils(this);
			CommunityBean comm = dbUtils.getDbCommunityData();

			GoodsApi.getHomeRecommedGoodsList(handler, this, homeCateId,
					comm == null ? "" : comm.getArea_id() + "", currentPage + "",
					URLS.GET_HOME_RECOMMENT_GOODS_LIST);
			lay_search.setVisibility(View.GONE);
			lay_cate.setVisibility(View.GONE);
			tv_title.setVisibility(View.VISIBLE);
			im_title_right.setVisibility(View.GONE);
			String name = getIntent().getStringExtra("name");
			tv_title.setText(name == null ? getResources().getString(
					R.string.app_name) : name);
			adapter.setType(2);
		}
	}

	/**
	 * Advances the page first so that getData asks for the next one; handleMsg steps it back if
	 * that page fails.
	 */
	public void loadMore() {
		currentPage++;
		getData();
	}

	public void onRefreshList() {
		currentPage = 1;
		getData();
	}
}
