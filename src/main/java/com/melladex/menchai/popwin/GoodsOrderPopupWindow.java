/*
 * Shows a full-screen list of sort options and reports the chosen one to GoodsListActivity. The
 * constructor marks the option whose id equals orderId as checked and hands the caller's list to
 * the adapter. Tapping a row posts that option to GoodsListActivity.handler_ as message 7022 and
 * closes the popup. A release below the top of pop_layout also closes it.
 */
package com.melladex.menchai.popwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.shopping.GoodsListActivity;
import com.melladex.menchai.adapter.ListAdapter;
import com.melladex.menchai.bean.GoodCategory;

import java.util.List;

public class GoodsOrderPopupWindow extends PopupWindow {

	private View mMenuView;

	ListView list;
	ListView lv_goods_three;
	ListAdapter listAdapter;

	private Handler handler_;

	private GoodCategory category;
	
	/**
	 * This is the caller's list, not a copy. setData changes the checked flags on the caller's
	 * objects.
	 */
	private List<GoodCategory> threelist;

	private final int ORDER_TYPE = 1;

	private String orderId;

	@SuppressLint("NewApi")
	public GoodsOrderPopupWindow(Activity context, List<GoodCategory> thre,String orderId) {
		super(context);
		threelist=thre;
		
		this.orderId=orderId;
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mMenuView = inflater.inflate(R.layout.popwin_goodsorder, null);

		lv_goods_three = (ListView) mMenuView.findViewById(R.id.lv_order_three);
		list = (ListView) mMenuView.findViewById(R.id.list);
		listAdapter = new ListAdapter(context, ORDER_TYPE);
		lv_goods_three.setAdapter(listAdapter);

		handler_ = new Handler() {
			public void handleMessage(Message msg) {
				int what = msg.what;
			}

		};
		
		// Must run after listAdapter is created, because setData pushes the rows into it.
		setData();

		lv_goods_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes threelist, which is the list the adapter displays.
				GoodCategory category = threelist.get(position);
				if (GoodsListActivity.handler_ != null) {
					Message msg = GoodsListActivity.handler_.obtainMessage(
							7022, category);
					msg.sendToTarget();
				}
				dismiss();
			}

		});
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(0x64000000);

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// The same translucent drawable serves as both the window background and the list
		// background.
		list.setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	private void setData() {
		// With orderId "3" and ids "1", "3", "5", only the second entry is checked. A null orderId
		// leaves every entry unchecked, and an entry with a null id throws.
		for (int i = 0; i < threelist.size(); i++) {
			GoodCategory cat = threelist.get(i);
			if (cat.getId().equals(orderId)) {
				cat.setChecked(true);
			}else{
				cat.setChecked(false);
			}
			threelist.set(i, cat);
		}
		listAdapter.setData(threelist);
		listAdapter.notifyDataSetChanged();
	}
}
