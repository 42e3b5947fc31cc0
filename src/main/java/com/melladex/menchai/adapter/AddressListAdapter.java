/*
 * Shows a swipeable list of delivery addresses and reports user actions to a Handler. generateView
 * inflates each row once and attaches its listeners, and fillValues binds a position's AddressBean
 * to the row. fillValues also stores the position as the tag of the checkbox and the swipe menu,
 * and the click listeners read that tag to find the address. A menu tap sends message 8002 with
 * the AddressBean and closes the swipe. A checkbox tap sends 8001 with the position and the new
 * default flag.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.AddressBean;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseSwipeAdapter {

	private Context context;
	
	private LayoutInflater li;
	private List<AddressBean> data;
	/**
	 * Receives the 8001 and 8002 messages; it is used without a null check, so a null handler
	 * fails on the first click.
	 */
	private Handler handler_;
	/**
	 * When true, the checkbox is hidden both when the row is built and each time it is bound.
	 */
	private boolean flag_;
	
	
	public AddressListAdapter(Context context, Handler handler ,boolean flag) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<AddressBean>();
		handler_ = handler;
		flag_ = flag;
	}

	/**
	 * A null list is ignored and the previous list is kept; otherwise the caller's list object
	 * itself is held.
	 */
	public void setData(List<AddressBean> data) {
		if (data != null) {
			this.data = data;
		}
	}


	@Override
	public int getSwipeLayoutResourceId(int position) {
		// The same id is returned for every position, so each row layout must contain a
		// SwipeLayout with this id.
		return R.id.swipe;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		// The listeners below take the position from the view tags that fillValues sets, not from
		// the captured position, so they follow whichever address the row currently shows.
		View v = li.inflate(R.layout.item_addresslist, parent, false);
		final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
		swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                	
            }
        });
        swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
            @Override
            public void onDoubleClick(SwipeLayout layout, boolean surface) {
            	
            }
        });
		v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Message msg = handler_.obtainMessage(8002);
				// The tag is the Integer position written in fillValues, so this is the address
				// currently bound to the row.
				msg.obj = data.get((Integer) arg0.getTag());
				msg.sendToTarget();
				swipeLayout.close();
			}
		});
		v.findViewById(R.id.cb).setVisibility(flag_?View.GONE:View.VISIBLE);
		v.findViewById(R.id.cb).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// obj carries the Integer position tag rather than the bean.
				Message msg = handler_.obtainMessage(8001);
				msg.obj = v.getTag();
				AddressBean addr = data.get((Integer) v.getTag());
				// the default address cannot be unset
				if (!addr.getIs_default().equals("1")) {
					// Example: is_default "0" gives arg1 = 1; any other value except "1" gives 0,
					// and "1" sends nothing.
					msg.arg1 = addr.getIs_default().equals("0")?1:0;
					msg.sendToTarget();
				}
				
			}
		});
		return v;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
		TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
		TextView cb_ = (TextView) convertView.findViewById(R.id.cb);
		TextView tv_shouhuoren = (TextView) convertView.findViewById(R.id.tv_shouhuoren);
		RelativeLayout front = (RelativeLayout) convertView.findViewById(R.id.front);
		cb_.setVisibility(flag_?View.GONE:View.VISIBLE);
		// Both tags must be refreshed on each bind because the click listeners read them instead
		// of a fixed position.
		cb_.setTag(position);
		convertView.findViewById(R.id.ll_menu).setTag(position);
		final AddressBean addr = data.get(position);
		tv_name.setText(addr.getReceiver_name());
		tv_mobile.setText(addr.getPhone());
		// The parts are joined with no separators after the fixed prefix.
		tv_address.setText("收货地址:"+data.get(position).getProvince() +data.get(position).getCity() +
				data.get(position).getArea() +data.get(position).getCommunity() +data.get(position).getDetail_addr());
		// Only "0" gets grey text and the unchecked look; every other value, including "1", gets
		// white text and the checked look.
		if (addr.getIs_default().equals("0")) {
			cb_.setBackgroundResource(R.drawable.cb_unchecked);
			front.setBackgroundResource(R.drawable.edit_bac);
			ColorStateList csl = context.getResources().getColorStateList(R.color.text_gray);
			tv_name.setTextColor(csl);
			tv_mobile.setTextColor(csl);
			tv_address.setTextColor(csl);
			tv_shouhuoren.setTextColor(csl);
		}else {
			ColorStateList csl = context.getResources().getColorStateList(R.color.white);
			tv_name.setTextColor(csl);
			tv_mobile.setTextColor(csl);
			tv_address.setTextColor(csl);
			tv_shouhuoren.setTextColor(csl);
			cb_.setBackgroundResource(R.drawable.cb_checked);
			front.setBackgroundResource(R.drawable.address_bac);
		}
		
	}
	
	
	
	
	@Override
	public int getCount() {
		// Returns 0 when data is null.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
}
