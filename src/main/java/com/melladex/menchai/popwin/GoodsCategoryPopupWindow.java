/*
 * Shows a full-screen two-level category picker and reports the chosen category back to
 * GoodsListActivity. The constructor requests the children of rootId with arg1 0, and the handler
 * fills the left list with a "全部" row for rootId followed by the results. Tapping a left row other
 * than row 0 stores its id in typeId and requests its children with arg1 1; that reply fills the
 * right list, again headed by a "全部" row. Tapping left row 0 or any right row posts that category
 * to GoodsListActivity.handler_ as message 7021 and closes the popup.
 */
package com.melladex.menchai.popwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.shopping.GoodsListActivity;
import com.melladex.menchai.adapter.ListAdapter;
import com.melladex.menchai.adapter.ListsAdapter;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.GoodCategory;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryPopupWindow extends PopupWindow {

	private View mMenuView;

	private Context mContext;

	/**
	 * Rows of the left list. After a load, index 0 is the synthetic "全部" entry whose id is rootId.
	 */
	private List<GoodCategory> list = new ArrayList<GoodCategory>();

	/**
	 * Rows of the right list. After a third-level load, index 0 is a "全部" entry whose id is the
	 * typeId that was current when the reply arrived.
	 */
	private List<GoodCategory> goodslist = new ArrayList<GoodCategory>();

	ListView lv_goods_two;
	ListView lv_goods_three;
	ListsAdapter adapter;
	ListAdapter listAdapter;

	private Handler handler_;

	private GoodCategory category;


	/**
	 * Passed to ListAdapter as its type argument. GoodsOrderPopupWindow passes 1 here.
	 */
	private final int CATEGORY_TYPE = 2;

	/**
	 * Id of the selected left row, used as the parent id by getAllThirdCategry. It is null until
	 * the first load fills it from row 0, which holds rootId, or until a row is tapped.
	 */
	private String typeId;

	private String typeName;
	
	private String rootId;
	@SuppressLint("InflateParams")
	public GoodsCategoryPopupWindow(Activity context,String rootId) {
		super(context);

		mContext = context;
		this.rootId=rootId;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mMenuView = inflater.inflate(R.layout.popwin_goods, null);

		lv_goods_two = (ListView) mMenuView.findViewById(R.id.lv_goods_two);
		lv_goods_three = (ListView) mMenuView
				.findViewById(R.id.lv_goods_three);
		lv_goods_three.setBackgroundColor(Color.parseColor("#64000000"));
		list = new ArrayList<GoodCategory>();
		goodslist = new ArrayList<GoodCategory>();
		adapter = new ListsAdapter(context);
		listAdapter = new ListAdapter(context, CATEGORY_TYPE);
		lv_goods_two.setAdapter(adapter);
		lv_goods_three.setAdapter(listAdapter);

		// The handler is created in the constructor, so it runs on that thread's looper. Message
		// 7025 is the only code it handles, and msg.arg1 picks the branch.
		handler_ = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 分类列表加载结果
				case 7025:
					// arg1 为 0：二级分类；否则为三级分类
					if (msg.arg1 == 0) {
						@SuppressWarnings("unchecked")
						List<GoodCategory> temp = (List<GoodCategory>) msg.obj;
						// A null or empty reply leaves both lists and typeId unchanged.
						if (temp != null && temp.size() > 0) {
							// goodslist now refers to the reply list itself. list takes a copy of
							// the elements through addAll, so clearing goodslist later does not
							// empty the left column.
							goodslist = temp;
							GoodCategory rootC = new GoodCategory();
							rootC.setId(rootId);
							rootC.setCategory_name("全部");

							list.clear();
							
							list.add(rootC);
							
							list.addAll(temp);
							adapter.setData(list);
							adapter.notifyDataSetChanged();
							// This keeps any row the user has already picked. Only the first load
							// sets the default, which is row 0 and therefore rootId.
							if (typeId == null) {
								typeId = list.get(0).getId() + "";
								typeName = list.get(0).getCategory_name()+"";
							}
						}
					} else {
						@SuppressWarnings("unchecked")
						List<GoodCategory> temp = (List<GoodCategory>) msg.obj;
						if (temp != null && temp.size() > 0) {
							GoodCategory rootC = new GoodCategory();
							// The right list's "全部" row uses typeId, so choosing it selects the
							// whole second-level category.
							rootC.setId(typeId);
							rootC.setCategory_name("全部");
							goodslist.clear();
							goodslist.add(rootC);
							goodslist.addAll(temp);
							listAdapter.setData(goodslist);
							listAdapter.notifyDataSetChanged();
						}
					}

					break;

				}
			}

		};

		lv_goods_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks only the tapped row as checked before the adapter is redrawn.
				setCheckedOrder(position);
				adapter.notifyDataSetChanged();
				typeName = list.get(position).getCategory_name();
				typeId = list.get(position).getId();
				// Row 0 is the synthetic "全部" entry for rootId. It has no children to load, so it
				// is reported as the choice at once.
				if (position == 0) {
					if (GoodsListActivity.handler_ != null) {
						Message msg = GoodsListActivity.handler_.obtainMessage(
								7021,
								list.get(position));
						msg.sendToTarget();
					}
					dismiss();
				} else {
					getAllThirdCategry(1);
				}
				// Swaps the right list's translucent background for an opaque one once a left row
				// has been tapped.
				lv_goods_three.setBackgroundColor(Color.parseColor("#f0f0f0"));
			}

		});
		lv_goods_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes goodslist, which is the list given to listAdapter.
				GoodCategory category = goodslist.get(position);
				if (GoodsListActivity.handler_ != null) {
					Message msg = GoodsListActivity.handler_.obtainMessage(
							7021, category);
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

		// An ACTION_UP whose y lies below the top edge of pop_layout dismisses the popup.
		// Returning true consumes every touch that reaches the root view.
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
		getAllSecondCategry(0);
	}

	/**
	 * After the loop exactly one row is checked when position is in range. For 4 rows and position
	 * 2, rows 0, 1 and 3 are cleared and row 2 is set. A position outside the range clears every
	 * row.
	 */
	public void setCheckedOrder(int position) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				GoodCategory re = list.get(i);
				if (i == position) {
					re.setChecked(true);
				} else {
					re.setChecked(false);
				}
				list.set(i, re);
			}
		}
	}

	private void setData() {
	}

	/**
	 * Requests the children of typeId. Passing arg1 1 matches the handler's third-level branch.
	 */
	public void getAllThirdCategry(int arg1) {
		GoodsApi.getGoodsCatagery(handler_, mContext, "1", typeId, arg1,
				URLS.URL_GOODS_CATAGERE);
	}

	/**
	 * Requests the children of rootId. The constructor calls this with 0, which matches the
	 * handler's second-level branch.
	 */
	public void getAllSecondCategry(int arg1) {
		GoodsApi.getGoodsCatagery(handler_, mContext, "1", rootId, arg1,
				URLS.URL_GOODS_CATAGERE);
	}
}
