/*
 * Lists a product's specification groups (GoodsStandard). Each row shows a name and a
 * HorizontalListView of that group's values, driven by a nested GoodsStandardValueAdapter. Tapping
 * a value runs checkValue so that exactly that value is checked in its group and recorded as the
 * group's checked value, then refreshes the rows and sends message 1 to the handler given in the
 * constructor. getData returns the same list, so the owner can read the selections after that
 * message.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.GoodsStandard;
import com.melladex.menchai.bean.GoodsStandardValue;
import com.melladex.menchai.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class GoodsStandardAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater li;
	private List<GoodsStandard> data;
	private Handler handler;

	public GoodsStandardAdapter(Context context, Handler handler) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<GoodsStandard>();
		this.handler = handler;
	}

	public void setData(List<GoodsStandard> data){
		if(data != null){
			this.data = data;
		}
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * The holder is an adapter field shared by all calls, not a local variable; each getView
	 * assigns it before using it.
	 */
	ViewHolder holder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_good_standard, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.horazList = (HorizontalListView) convertView
					.findViewById(R.id.horizontalListView);
			// The nested adapter is created once per inflated row. It is rebound below to
			// whichever group a recycled row now shows.
			holder.valueAdapter = new GoodsStandardValueAdapter(
					context);
			holder.valueAdapter.setData(data.get(position).getStand_values());
			holder.horazList.setAdapter(holder.valueAdapter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsStandard standard = data.get(position);
		holder.name.setText(data.get(position).getStandard_name() != null ? data
				.get(position).getStandard_name() : "");
		holder.valueAdapter.setData(data.get(position).getStand_values());
		holder.valueAdapter.notifyDataSetChanged();
		// A group whose value list is null hides its horizontal list, so a recycled row does not
		// show another group's values.
		if (data.get(position).getStand_values() != null) {
			holder.horazList.setVisibility(View.VISIBLE);
		} else {
			holder.horazList.setVisibility(View.GONE);
		}
		// The listener captures this bind's position, so a click updates the group the row
		// currently displays.
		holder.horazList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				checkValue(position, data.get(position).getStand_values(),
						arg2);
				notifyDataSetChanged();
				handler.obtainMessage(1).sendToTarget();
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView name;
		HorizontalListView horazList;
		GoodsStandardValueAdapter valueAdapter;
	}

	/**
	 * Mutates the value objects in place. For inPositon 2 in a group of four values, index 2 is
	 * checked and becomes the group's checked value, while indexes 0, 1 and 3 are unchecked. An
	 * out-of-range inPositon unchecks every value but leaves the previous checked value set. The
	 * parameter data shadows the field, so this.data is the group list.
	 */
	public void checkValue(int outposition, List<GoodsStandardValue> data,
			int inPositon) {
		for (int i = 0; i < data.size(); i++) {
			GoodsStandardValue value = data.get(i);
			if (inPositon == i) {
				this.data.get(outposition).setCheckedValue(value);
				value.setCheched(true);
				data.set(i, value);

			} else {
				value.setCheched(false);
			}
			data.set(i, value);
		}
		this.data.get(outposition).setStand_values(data);

	}

	public List<GoodsStandard> getData() {
		return data;
	}
	
}
