/*
 * Bottom popup that lets the user pick an appointment date and hour slot and passes the choice to
 * whichever booking screen is listening. The constructor fills the day list with four consecutive
 * days: from today if opened before 14:00, otherwise from tomorrow. Tapping a day rebuilds the
 * hour slots from the current clock, and tapping a slot stores it. The choice lives in the fields
 * Day and Hour, which the two click handlers write and the confirm button reads. Confirming sends
 * the joined text as message 8002 to each non-null static handler of six activities, then
 * dismisses.
 */
package com.melladex.menchai.popwin;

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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.order.AddOrderActivity;
import com.melladex.menchai.activity.service.DailySubscribeActivity;
import com.melladex.menchai.activity.service.FreightSubscribeActivity;
import com.melladex.menchai.activity.service.RemoveSubscribeActivity;
import com.melladex.menchai.activity.service.RepairSubscribeActivity;
import com.melladex.menchai.activity.service.UnlockSubscribeActivity;
import com.melladex.menchai.bean.DayBean;
import com.melladex.menchai.bean.HourBean;
import com.melladex.menchai.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 预约时间选择弹窗
 */
public class SubscribeJiaZhengPopupWindow extends PopupWindow {
	private Context context_;
	private Handler hander_;
	ListView lv_day, lv_hour;
	/**
	 * The adapters keep these lists by reference, so clearing or adding to them changes what the
	 * lists show once notifyDataSetChanged runs.
	 */
	List<DayBean> daylist;
	List<HourBean> hourlist;
	DayAdapter dayAdapter;
	HourAdapter hourAdapter;
	/**
	 * Scratch values reused while building the day list and hour slots; the day click listener
	 * declares its own local mDay and mHour that shadow these.
	 */
	int mHour;
	int mDay;
	int day;
	String week;
	DayBean dayBean;
	HourBean hourBean;
	private View mMenuView;
	private ImageView iv_yuyue_queding;
	private ImageView iv_yuyue_quxiao;

	/**
	 * All views are looked up in popwin_yuyue_time, so that layout must contain these ids and
	 * pop_layout, which the touch listener uses.
	 */
	public SubscribeJiaZhengPopupWindow(final Activity context) {
		super(context);
		context_ = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_yuyue_time, null);
		iv_yuyue_queding = (ImageView) mMenuView
				.findViewById(R.id.iv_yuyue_queding);
		iv_yuyue_quxiao = (ImageView) mMenuView
				.findViewById(R.id.iv_yuyue_quxiao);
		lv_day = (ListView) mMenuView.findViewById(R.id.lv_day);
		lv_hour = (ListView) mMenuView.findViewById(R.id.lv_hour);
		daylist = new ArrayList<DayBean>();
		hourlist = new ArrayList<HourBean>();
		dayAdapter = new DayAdapter(context);
		hourAdapter = new HourAdapter(context);
		lv_day.setAdapter(dayAdapter);
		lv_hour.setAdapter(hourAdapter);
		iv_yuyue_queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A day and an hour must both be chosen, and Hour is reset to null whenever a day
				// is tapped, so a new day needs a new hour pick. Toast duration 0 is
				// Toast.LENGTH_SHORT.
				if (StringUtil.isNullOrEmpty(Day)) {
					Toast.makeText(context, "请选择预约时间", 0).show();
					return;
				} else if (StringUtil.isNullOrEmpty(Hour)) {
					Toast.makeText(context, "请选择预约时间", 0).show();
					return;
				}
				// A space separates date and time, so the sent text reads like year-month-day
				// followed by 14:00; the field itself is changed, but the popup is dismissed right
				// after.
				Hour = " " + Hour;
				// 调用RemoveSubscribeActivity 的handler发送预约数据到
				if (RemoveSubscribeActivity.handler_ != null) {
					Message msg = RemoveSubscribeActivity.handler_
							.obtainMessage(8002, new StringBuilder(
									String.valueOf(Day)).append(Hour)
									.toString());
					msg.sendToTarget();
				}
				// 调用 DailySubScribeActivity 的handler发送预约数据到
				if (DailySubscribeActivity.handler_ != null) {
					Message msg = DailySubscribeActivity.handler_
							.obtainMessage(8002, new StringBuilder(
									String.valueOf(Day)).append(Hour)
									.toString());
					msg.sendToTarget();
				}
				// 调用 FreightSubscribeActivity 的handler发送预约数据到
				if (FreightSubscribeActivity.handler_ != null) {
					Message msg = FreightSubscribeActivity.handler_
							.obtainMessage(8002, new StringBuilder(
									String.valueOf(Day)).append(Hour)
									.toString());
					msg.sendToTarget();
				}
				// 调用 RepairSubscribeActivity 的handler发送预约数据到
				if (RepairSubscribeActivity.handler_ != null) {
					Message msg = RepairSubscribeActivity.handler_
							.obtainMessage(8002, new StringBuilder(
									String.valueOf(Day)).append(Hour)
									.toString());
					msg.sendToTarget();
				}
				// 调用 UnlockSubscribeActivity 的handler发送预约数据到
				if (UnlockSubscribeActivity.handler_ != null) {
					Message msg = UnlockSubscribeActivity.handler_
							.obtainMessage(8002, new StringBuilder(
									String.valueOf(Day)).append(Hour)
									.toString());
					msg.sendToTarget();
				}
				if (AddOrderActivity.handler_ != null) {
					Message msg = AddOrderActivity.handler_
							.obtainMessage(8002, new StringBuilder(
									String.valueOf(Day)).append(Hour)
									.toString());
					msg.sendToTarget();
				}
				dismiss();
			}
		});

		iv_yuyue_quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Calendar c = Calendar.getInstance();
		mHour = c.get(Calendar.HOUR_OF_DAY);
		// Field 5 is Calendar.DAY_OF_MONTH.
		mDay = c.get(5);
		// From 14:00 on, today has no slots left: the same-day loop runs from mHour to 13 and adds
		// nothing. So the list then starts with tomorrow.
		if (mHour < 14) {
			for (int i = 0; i < 4; i++) {
				// The first pass adds 0, so today is entry 0, and each later pass steps one day.
				// Calendar rolls over the month and year, e.g. from the 31st to the 1st of the
				// next month.
				c.add(Calendar.DAY_OF_MONTH, i == 0 ? 0 : 1);
				day = c.get(Calendar.DAY_OF_MONTH);
				week = getWeekDay(c.get(c.DAY_OF_WEEK));
				dayBean = new DayBean();
				dayBean.setDay(day);
				dayBean.setWeek(week);
				// Calendar.MONTH is zero-based, hence the +1.
				dayBean.setMonth(c.get(c.MONTH) + 1);
				dayBean.setIsChecked(false);
				daylist.add(dayBean);
			}
			dayAdapter.setData(daylist);
			dayAdapter.notifyDataSetChanged();
		} else {
			for (int i = 1; i < 5; i++) {
				c.add(Calendar.DAY_OF_MONTH, 1);
				day = c.get(Calendar.DAY_OF_MONTH);
				dayBean = new DayBean();
				dayBean.setMonth(c.get(c.MONTH) + 1);
				dayBean.setDay(day);
				week = getWeekDay(c.get(c.DAY_OF_WEEK));
				dayBean.setWeek(week);
				dayBean.setIsChecked(false);
				daylist.add(dayBean);
			}
			dayAdapter.setData(daylist);
			dayAdapter.notifyDataSetChanged();
		}

		lv_day.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Comparing only the day of month with today's works because the list spans four
				// consecutive days, so no other entry shares today's number.
				int day = daylist.get(arg2).getDay();
				setCheckedDay(arg2);
				dayAdapter.notifyDataSetChanged();
				// 预约日期，格式为 年-月-日
				Calendar c = Calendar.getInstance();
				// The year is the listed day's, next year's once the list has crossed into it.
				Day = daylist.get(arg2).getYear() + "-" + daylist.get(arg2).getMonth()
						+ "-" + daylist.get(arg2).getDay();
				int mDay = c.get(Calendar.DAY_OF_MONTH);
				int mHour = c.get(Calendar.HOUR_OF_DAY);
				// Clearing the slots and Hour forces a fresh hour choice for the newly tapped day.
				hourlist.clear();
				Hour = null;
				if (day == mDay) {
					// Today is always entry 0. Before 9:00 it offers 11:00 to 16:00; at 9:00
					// exactly it offers 12:00 to 16:00, with i from 9 to 13 shifted by 3.
					if (mHour <= 9) {
						if (arg2 == 0 && mHour < 9) {
							for (int i = 11; i < 17; i++) {
								hourBean = new HourBean();
								hourBean.setFrom_to(i + ":00");
								hourBean.setIsChecked(false);
								hourlist.add(hourBean);
							}
						} else {
							for (int i = 9; i < 14; i++) {
								hourBean = new HourBean();
								hourBean.setFrom_to(i + 3 + ":00");
								hourBean.setIsChecked(false);
								hourlist.add(hourBean);
							}
						}
						hourAdapter.setData(hourlist);
						hourAdapter.notifyDataSetChanged();
					} else {
						// 当天只提供当前时间三小时之后的时段
						if (mHour < 17 && mHour > 9) {
							// Example: at 11:00 the loop runs i = 11, 12, 13 and offers 14:00,
							// 15:00, 16:00; from 14:00 on it offers nothing. The return skips the
							// rest of the handler.
							for (int i = mHour; i < 14; i++) {
								hourBean = new HourBean();
								hourBean.setFrom_to(i + 3 + ":00");
								hourBean.setIsChecked(false);
								hourlist.add(hourBean);
							}
							hourAdapter.setData(hourlist);
							hourAdapter.notifyDataSetChanged();
							return;
						}
						// From 17:00 on, the first entry is given 12:00 to 16:00 in hourlist.
						if (arg2 == 0) {
							for (int i = 9; i < 14; i++) {
								hourBean = new HourBean();
								hourBean.setFrom_to(i + 3 + ":00");
								hourBean.setIsChecked(false);
								hourlist.add(hourBean);
							}
						}
					}
				} else {
					// For any day but today: from 9:00 up to 20:59, all eight slots 9:00 to 16:00
					// are offered. Before 9:00 or from 21:00 on, entry 0 gets 11:00 to 16:00 and
					// later entries the full range.
					if (mHour < 21 && mHour >= 17) {
						for (int i = 9; i < 17; i++) {
							hourBean = new HourBean();
							hourBean.setFrom_to(i + ":00");
							hourBean.setIsChecked(false);
							hourlist.add(hourBean);
						}

					} else if (mHour < 17 && mHour >= 9) {
						for (int i = 9; i < 17; i++) {
							hourBean = new HourBean();
							hourBean.setFrom_to(i + ":00");
							hourBean.setIsChecked(false);
							hourlist.add(hourBean);
						}
					} else {
						if (arg2 == 0) {
							for (int i = 11; i < 17; i++) {
								hourBean = new HourBean();
								hourBean.setFrom_to(i + ":00");
								hourBean.setIsChecked(false);
								hourlist.add(hourBean);
							}
						} else {
							for (int i = 9; i < 17; i++) {
								hourBean = new HourBean();
								hourBean.setFrom_to(i + ":00");
								hourBean.setIsChecked(false);
								hourlist.add(hourBean);
							}
						}
					}
					hourAdapter.setData(hourlist);
					hourAdapter.notifyDataSetChanged();
				}
			}
		});
		lv_hour.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Stores the bare slot text such as 14:00; the confirm handler later prefixes it
				// with a space.
				Hour = hourlist.get(arg2).getFrom_to();
				hourlist.get(arg2).getFrom_to();
				setCheckedHour(arg2);
				hourAdapter.notifyDataSetChanged();
			}
		});

		/* 设置弹出窗口特征 */
		// 设置视图
		this.setContentView(this.mMenuView);
		// 设置弹出窗体的宽和高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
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

				// The bounds of pop_layout are relative to mMenuView, which matches the event's
				// local x and y.
				int height1 = mMenuView.findViewById(R.id.pop_layout).getTop();
				int height = mMenuView.findViewById(R.id.pop_layout)
						.getBottom();
				int width1 = mMenuView.findViewById(R.id.pop_layout).getLeft();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// A release above the panel's top, below its bottom or left of its left edge
					// closes the popup. The listener returns true, so every touch is consumed.
					if (y > height || x < width1 || y < height1) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Maps Calendar.DAY_OF_WEEK values, where 1 is Sunday and 7 is Saturday, to bracketed Chinese
	 * weekday labels; any other value gives null.
	 */
	public String getWeekDay(int weekDay) {
		String weekText = null;
		if (weekDay == 2) {
			weekText = "(周一)";
		}
		if (weekDay == 3) {
			weekText = "(周二)";
		}
		if (weekDay == 4) {
			weekText = "(周三)";
		}
		if (weekDay == 5) {
			weekText = "(周四)";
		}
		if (weekDay == 6) {
			weekText = "(周五)";
		}
		if (weekDay == 7) {
			weekText = "(周六)";
		}
		if (weekDay == 1) {
			weekText = "(周日)";
		}
		return weekText;
	}

	/**
	 * Keeps at most one day marked: the entry at position is checked and every other is cleared,
	 * so a position outside the list clears them all. The caller must notify the adapter to
	 * redraw.
	 */
	public void setCheckedDay(int position) {
		if (daylist == null) {
			return;
		}
		for (int i = 0; i < daylist.size(); i++) {
			DayBean item = daylist.get(i);
			if (i == position) {
				item.setIsChecked(true);
			} else {
				item.setIsChecked(false);
			}
			daylist.set(i, item);
		}
	}

	/**
	 * Same single-selection rule as setCheckedDay, applied to the hour slots.
	 */
	public void setCheckedHour(int position) {
		if (hourlist == null) {
			return;
		}
		for (int i = 0; i < hourlist.size(); i++) {
			HourBean item = hourlist.get(i);
			if (i == position) {
				item.setIsChecked(true);
			} else {
				item.setIsChecked(false);
			}
			hourlist.set(i, item);
		}
	}

	/**
	 * The current choice: Day is year-month-day from the tapped entry and Hour is the slot text.
	 * Both start null and are checked by the confirm button before anything is sent.
	 */
	String Day;
	String Hour;

	/**
	 * Renders each DayBean as its date plus a weekday label and highlights the checked entry.
	 */
	class DayAdapter extends BaseAdapter {
		private Context context;
		private List<DayBean> data;
		private LayoutInflater li;

		public DayAdapter(Context context) {
			this.context = context;
			li = LayoutInflater.from(context);
			data = new ArrayList<DayBean>();
		}

		/**
		 * Keeps the given list by reference; null is ignored and the previous data stays.
		 */
		public void setData(List<DayBean> list) {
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
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored in the tag, so the text view is looked up
			// once per inflated row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = li.inflate(R.layout.item_goodsthree_list, null);
				holder.tv_three_list = (TextView) convertView
						.findViewById(R.id.tv_three_list);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			DayBean dayItem = data.get(position);
			// Checked rows get pink text and others dark grey. Both colours are set on every bind
			// because rows are recycled.
			if (dayItem.getIsChecked() == true) {
				holder.tv_three_list.setTextColor(Color
						.parseColor("#f8989c"));
			} else {
				holder.tv_three_list.setTextColor(Color
						.parseColor("#323232"));
			}
			Calendar c = Calendar.getInstance();
			String week = getWeekDay(c.get(c.DAY_OF_WEEK));
			// A row is labelled today when its weekday label matches today's. In four consecutive
			// days only today's entry can match, and when the list starts tomorrow none does.
			if (week.equals(dayItem.getWeek())) {
				holder.tv_three_list.setText(dayItem.getYear() + "-"
						+ dayItem.getMonth() + "-" + dayItem.getDay()
						+ "(今天)");
			} else {
				holder.tv_three_list.setText(dayItem.getYear() + "-"
						+ dayItem.getMonth() + "-" + dayItem.getDay()
						+ dayItem.getWeek());
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv_three_list;
		}
	}

	/**
	 * Same row layout and highlighting as DayAdapter, showing each slot's from_to text.
	 */
	class HourAdapter extends BaseAdapter {
		private Context context;
		private List<HourBean> data;
		private LayoutInflater li;

		public HourAdapter(Context context) {
			this.context = context;
			li = LayoutInflater.from(context);
			data = new ArrayList<HourBean>();
		}

		public void setData(List<HourBean> list) {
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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = li.inflate(R.layout.item_goodsthree_list, null);
				holder.tv_three_list = (TextView) convertView
						.findViewById(R.id.tv_three_list);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			HourBean hour = data.get(position);

			if (hour.getIsChecked() == true) {
				holder.tv_three_list.setTextColor(Color
						.parseColor("#f8989c"));
			} else {
				holder.tv_three_list.setTextColor(Color
						.parseColor("#323232"));
			}
			holder.tv_three_list.setText(hour.getFrom_to());
			return convertView;
		}

		class ViewHolder {
			TextView tv_three_list;
		}
	}
}
