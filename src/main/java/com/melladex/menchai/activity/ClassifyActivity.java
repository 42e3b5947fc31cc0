/*
 * Shows a two-pane product category browser: second-level categories in a list and the third-level
 * categories of the selected one in a grid. onCreate attaches both adapters and requests
 * second-level categories through GoodsApi. Replies come back to handleMsg as what 7025, and arg1
 * decides whether the list or the grid is filled. The first non-empty list reply auto-selects item
 * 0 and fetches its children. After that, a row tap re-marks the checked row and reloads the grid,
 * and a grid tap opens GoodsListActivity for that cell.
 */
package com.melladex.menchai.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.shopping.GoodsListActivity;
import com.melladex.menchai.adapter.ShowImageAdapter;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.GoodCategory;
import com.melladex.menchai.widget.MyTitleView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	private Context context;
	ListView lv_suggest_list;
	GridView gv_showimg_img;

	private ShowImageAdapter showAdapter;
	ListAdapter adapter;
	private List<GoodCategory> list;
	private List<GoodCategory> goodslist;

	private String typeName;
	private String typeId;

	private MyTitleView top_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classify);
		context = this;
		adapter = new ListAdapter(context);
		showAdapter = new ShowImageAdapter(context);

		list = new ArrayList<GoodCategory>();
		goodslist = new ArrayList<GoodCategory>();
		findViews();
		setListeners();

		lv_suggest_list.setAdapter(adapter);
		gv_showimg_img.setAdapter(showAdapter);
		showProgressDialog();
		getAllSecondCategry();
	}

	private void setData() {

		GoodCategory bean = new GoodCategory("1", "一般贸易商品", true);
		list.add(bean);
		for (int i = 0; i < 10; i++) {
			GoodCategory bean1 = new GoodCategory("1", "进口商品", false);
			list.add(bean1);
		}

		adapter.setData(list);
		adapter.notifyDataSetChanged();

		for (int i = 0; i < 20; i++) {
			GoodCategory goods = new GoodCategory();
			goodslist.add(goods);
		}
		showAdapter.setData(goodslist);
		showAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests again only while no second-level categories have been stored, for example after
		// an earlier reply came back empty.
		if (list.size() == 0) {
			showProgressDialog();
			getAllSecondCategry();
		}
	}

	@Override
	public void onBackPressed() {
		exitBy2Click();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7025:
			dismissProgressDialog();
			// arg1 0: second-level categories, otherwise third-level ones
			if(msg.arg1==0){
				List<GoodCategory> temp = (List<GoodCategory>) msg.obj;
				// A null or empty reply keeps the previous list and selection.
				if (temp != null && temp.size() > 0) {
					list = temp;
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					// typeId stays null until the first selection, so the auto-select of row 0
					// happens once; later list replies keep the chosen category.
					if(typeId==null){
						// Appending "" gives a String; a null id or name becomes the text "null".
						typeId=list.get(0).getId()+"";
						typeName=list.get(0).getCategory_name()+"";
						getAllThirdCategry();
						setCheckedOrder(0);
					}
				}
			}else{
				// For the grid, an empty list is accepted and clears it, but null is ignored.
				List<GoodCategory> temp = (List<GoodCategory>) msg.obj;
				if (temp != null) {
					goodslist=temp;
					showAdapter.setData(goodslist);
					showAdapter.notifyDataSetChanged();
				}
			}
			break;
		// Apart from dismissing the progress dialog, this reply changes nothing.
		case 7026:
			dismissProgressDialog();
			break;
		default:
			break;
		}
	}

	public void getAllSecondCategry() {
		// Passes 0 and getAllThirdCategry passes 1, the same values handleMsg tells apart through
		// arg1.
		GoodsApi.getGoodsCatagery(handler, this, "2", null, 0,URLS.URL_GOODS_CATAGERE);
	}

	public void getAllThirdCategry() {
		showProgressDialog();
		// Requires typeId to be set first, because it is sent as the parent of the requested
		// categories.
		GoodsApi.getGoodsCatagery(handler, this, "1", typeId, 1,URLS.URL_GOODS_CATAGERE);
	}

	/**
	 * Leaves exactly one item checked when position is in range, and none when it is not; callers
	 * must notify the adapter to repaint.
	 */
	public void setCheckedOrder(int position) {
		if (list!=null) {
			for(int i=0;i<list.size();i++){
				GoodCategory re = (GoodCategory) list.get(i);
				if(i==position)
					re.setChecked(true);
				else{
					re.setChecked(false);
				}
				list.set(i, re);
			}
		}
	}
	
	@Override
	protected void findViews() {
		lv_suggest_list = (ListView) findViewById(R.id.lv_suggest_list);
		gv_showimg_img = (GridView) findViewById(R.id.gv_showimg_img);
		top_title = (MyTitleView) findViewById(R.id.top_title);
		top_title.setVisibility(View.VISIBLE);
		top_title.setTitle("商品分类");
		// 8 is the value of View.GONE, so both title buttons are hidden.
		top_title.setLeftButtonVisibility(8);
		top_title.setRightButtonVisibility(8);
	}

	@Override
	protected void setListeners() {
		lv_suggest_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Marks and repaints the row before the request, so the highlight moves at once
				// while the grid loads.
				setCheckedOrder(position);
				adapter.notifyDataSetChanged();
				typeName=list.get(position).getCategory_name();
				typeId=list.get(position).getId();
				getAllThirdCategry();
			}
		});
		
		gv_showimg_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle b=new Bundle();
				// GoodsListActivity receives the cell's root id under "rootId" and its own id
				// under "pId".
				b.putString("rootId", goodslist.get(position).getRoot_id());
				b.putString("pId", goodslist.get(position).getId());
				jumpToPage(GoodsListActivity.class, b, false);
				
			}
		});
	}

	/**
	 * Renders the second-level rows, highlighting the checked one.
	 */
	class ListAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater li;
		private List<GoodCategory> data;

		public ListAdapter(Context context) {
			this.context = context;
			li = LayoutInflater.from(context);
			data = new ArrayList<GoodCategory>();
		}

		/**
		 * Keeps the caller's list rather than a copy, so checked flags changed through the
		 * activity's list show after notifyDataSetChanged; null is ignored.
		 */
		public void setData(List<GoodCategory> list) {
			if (list != null) {
				data = list;
			}
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row only when none can be reused, and caches the TextView in the tag so
			// recycled rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = li.inflate(R.layout.item_recommend_list, null);
				holder.tv_recommend_list = (TextView) convertView
						.findViewById(R.id.tv_recommend_list);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			GoodCategory tag = (GoodCategory) data.get(position);
			holder.tv_recommend_list.setText(tag.getCategory_name());
			// The selected row gets a white background and red text; the others get grey
			// background and dark text.
			if (tag.isChecked()) {
				holder.tv_recommend_list.setBackgroundColor(Color.parseColor("#ffffff"));
				holder.tv_recommend_list.setTextColor(Color.parseColor("#df0428"));
			} else {
				holder.tv_recommend_list.setBackgroundColor(Color.parseColor("#f0f0f0"));
				holder.tv_recommend_list.setTextColor(Color.parseColor("#323232"));
			}
			return convertView;
		}
	}

	/**
	 * Holds the row TextView so recycled rows need no new lookup.
	 */
	class ViewHolder {
		TextView tv_recommend_list;
	}

	@Override
	public void onLeftBtnClick() {
		finish();
		
	}
}
