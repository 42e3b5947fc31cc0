/*
 * Wraps the home page's featured-goods grid in a list adapter with exactly one row. That row holds
 * a GridView backed by HomeCarefullyGoodsAdapter. setList stores the featured list, and each
 * getView pushes it into the inner adapter and refreshes it. A grid click opens goods details for
 * type "1" or notice details for type "2", passing orther_id as "id"; other types or an empty id
 * do nothing. Screen width and height are read once in the constructor and handed to the inner
 * adapter.
 */
package com.melladex.menchai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.home.NoticeDetailsActivity;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.bean.HomeCarefullyGoodsBean;
import com.melladex.menchai.util.StringUtil;

import java.util.List;

public class HomeAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater li;
	private Handler handler_;
	private List<HomeCarefullyGoodsBean> list;
	private Display currDisplay;
	public int displayWidth, displayHeight;

	public HomeAdapter(Context c, Handler handler) {
		mContext = c;
		li = LayoutInflater.from(c);
		handler_ = handler;
		// Casts the context to Activity, so a non-Activity context throws ClassCastException.
		currDisplay = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();

	}
	
	public List<HomeCarefullyGoodsBean> getList() {
		return list;
	}
	
	public void setList(List<HomeCarefullyGoodsBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// Always exactly one row whatever the list holds, since the whole grid lives inside that
		// row.
		return 1;
	}

	@Override
	public Object getItem(int arg0) {
		return 1;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_home, null);
			holder.list_carefully_chosen_goods = (GridView) convertView.findViewById(R.id.carefully_chosen_goods_grid);
			holder.carefullyGoodsAdapter = new HomeCarefullyGoodsAdapter(mContext, displayWidth, displayHeight);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Makes the grid full width and half the screen width tall, for example 540 pixels on a
		// 1080-wide screen. The cast requires the grid's parent to be a LinearLayout.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.list_carefully_chosen_goods.getLayoutParams();
		param.height = displayWidth / 2;
		param.width = LinearLayout.LayoutParams.FILL_PARENT;
		// The adapter is set again on every bind. If list is still null, the inner setData ignores
		// it and the grid keeps its previous items.
		holder.list_carefully_chosen_goods.setAdapter(holder.carefullyGoodsAdapter);
		holder.carefullyGoodsAdapter.setData(list);
		holder.carefullyGoodsAdapter.notifyDataSetChanged();
		holder.list_carefully_chosen_goods.setLayoutParams(param);
		
		holder.list_carefully_chosen_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// list is null until setList is called, and clicks are ignored until then. arg2
				// indexes list directly, which matches the grid when that same list was pushed
				// into the inner adapter at bind.
				if (list != null) {
					HomeCarefullyGoodsBean hcBean = list.get(arg2);
					if ("1".equals(hcBean.getType())) {
						if (!StringUtil.isNullOrEmpty(hcBean.getOrther_id())) {
							Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
							intent.putExtra("id", hcBean.getOrther_id());
							mContext.startActivity(intent);
						}
					}else if ("2".equals(hcBean.getType())) {
						// 跳转到公告详情
						if (!StringUtil.isNullOrEmpty(hcBean.getOrther_id())) {
							Intent intent = new Intent(mContext, NoticeDetailsActivity.class);
							intent.putExtra("id", hcBean.getOrther_id());
							mContext.startActivity(intent);
						}
					}
				}
				
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		GridView list_carefully_chosen_goods;
		private HomeCarefullyGoodsAdapter carefullyGoodsAdapter;
		private List<HomeCarefullyGoodsBean> carefullyGoodsList;

	}

}
