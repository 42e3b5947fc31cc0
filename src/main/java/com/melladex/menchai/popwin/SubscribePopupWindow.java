/*
 * Shows a bottom popup where the user picks a booking day and then an hour slot, and on confirm
 * sends the combined text as message 8002 to each listed activity whose static handler_ is set.
 * The constructor fills four consecutive day entries, starting today before 17:00 or tomorrow from
 * 17:00 on. Tapping a day highlights it, stores it in Day, clears Hour and rebuilds the hour list
 * from the current clock; tapping an hour stores its label in Hour. Confirm needs both, so a day
 * tap must come before an hour tap. Checked flags on the beans decide the highlight colour in the
 * two inner adapters.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

@SuppressWarnings("unused")
public class SubscribePopupWindow extends PopupWindow {
	private View mMenuView;
	private ImageView iv_yuyue_queding,iv_yuyue_quxiao;
	private Handler hander_;
	private Context context_;
	ListView lv_day,lv_hour;
	/**
	 * Day is the chosen date text and Hour the chosen slot label; both stay null until tapped, and
	 * each day tap resets Hour so an old slot cannot be confirmed with a new date.
	 */
	String Day,Hour;
	List<DayBean> daylist;
	List<HourBean> hourlist;
	DayAdapter dayAdapter;
	HourAdapter hourAdapter;
	int mHour,mDay,day;
	String week;
	DayBean dayBean;
	HourBean hourBean;
	

	public SubscribePopupWindow(Activity context) {
		super(context);
		context_ = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_yuyue_time, null);
		iv_yuyue_queding = (ImageView) mMenuView
				.findViewById(R.id.iv_yuyue_queding);
		iv_yuyue_quxiao = (ImageView) mMenuView
				.findViewById(R.id.iv_yuyue_quxiao);
		lv_day = (ListView) mMenuView
				.findViewById(R.id.lv_day);
		lv_hour = (ListView) mMenuView
				.findViewById(R.id.lv_hour);
		daylist = new ArrayList<DayBean>();
		hourlist = new ArrayList<HourBean>();
		dayAdapter = new DayAdapter(context);
		hourAdapter = new HourAdapter(context);
		lv_day.setAdapter(dayAdapter);
		lv_hour.setAdapter(hourAdapter);

		iv_yuyue_queding.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A missing day or a missing hour shows the same toast and leaves the popup open.
				if(StringUtil.isNullOrEmpty(Day)){
					Toast.makeText(context, "请选择预约时间", Toast.LENGTH_SHORT).show();
				}else{
					if(StringUtil.isNullOrEmpty(Hour)){
						Toast.makeText(context, "请选择预约时间", Toast.LENGTH_SHORT).show();
					}else{
						// The space separates the two parts, so the payload is the date text, a
						// space, then a slot such as 14:00.
						Hour=" "+Hour;
						// Each activity whose handler is non-null gets its own copy of the 8002
						// message, so several can receive it at once.
						if(RemoveSubscribeActivity.handler_!=null){
							Message msg = RemoveSubscribeActivity.handler_.obtainMessage(8002, Day+Hour);
							msg.sendToTarget();
						}
						if(DailySubscribeActivity.handler_!=null){
							Message msg = DailySubscribeActivity.handler_.obtainMessage(8002, Day+Hour);
							msg.sendToTarget();
						}
						if(FreightSubscribeActivity.handler_!=null){
							Message msg = FreightSubscribeActivity.handler_.obtainMessage(8002, Day+Hour);
							msg.sendToTarget();
						}
						if(RepairSubscribeActivity.handler_!=null){
							Message msg = RepairSubscribeActivity.handler_.obtainMessage(8002, Day+Hour);
							msg.sendToTarget();
						}
						if(UnlockSubscribeActivity.handler_!=null){
							Message msg = UnlockSubscribeActivity.handler_.obtainMessage(8002, Day+Hour);
							msg.sendToTarget();
						}
						
						if(AddOrderActivity.handler_!=null){
							Message msg = AddOrderActivity.handler_.obtainMessage(8002, Day+Hour);
							msg.sendToTarget();
						}
						
						dismiss();
					}
				}
				
			}
		});
		iv_yuyue_quxiao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		Calendar c=Calendar.getInstance();  
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// Saved so that each pass resets the calendar before adding its offset; without the reset
		// the offsets would pile up as 0, 1, 3, 6 days.
		long now=c.getTimeInMillis();
		if(mHour<17){
			for(int i=0;i<4;i++){
				// Each entry is counted in days from now. Day 31 + 1 in a 31-day month reads
				// back as day 1, and MONTH advances with it.
				c.setTimeInMillis(now);
				c.add(Calendar.DATE, i);
				day = c.get(Calendar.DAY_OF_MONTH);
				week= getWeekDay(c.get(Calendar.DAY_OF_WEEK));
				dayBean=new DayBean();
				dayBean.setDay(day);
				dayBean.setWeek(week);
				// Calendar.MONTH counts from 0, so the stored month is 1 to 12.
				dayBean.setMonth(c.get(Calendar.MONTH)+1);
				dayBean.setIsChecked(false);
				daylist.add(dayBean);
			}
			dayAdapter.setData(daylist);
			dayAdapter.notifyDataSetChanged();
		}else{
			for(int i=1;i<5;i++){
				c.setTimeInMillis(now);
				c.add(Calendar.DATE, i);
				day = c.get(Calendar.DAY_OF_MONTH);
				dayBean=new DayBean();
				dayBean.setMonth(c.get(Calendar.MONTH)+1);
				dayBean.setDay(day);
				week= getWeekDay(c.get(Calendar.DAY_OF_WEEK));
				dayBean.setWeek(week);
				dayBean.setIsChecked(false);
				daylist.add(dayBean);
			}
			dayAdapter.setData(daylist);
			dayAdapter.notifyDataSetChanged();
		}
		lv_day.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only the day of month is compared with today below, so an entry counts as today
				// when its day number matches.
				int day = daylist.get(position).getDay();
				setCheckedDay(position);
				dayAdapter.notifyDataSetChanged();
				Calendar c=Calendar.getInstance();  
				// The year follows the tapped entry's month. The month and day come from the
				// tapped entry.
				Day=daylist.get(position).getYear()+"-"+daylist.get(position).getMonth()+"-"+daylist.get(position).getDay();
				int mDay = c.get(Calendar.DAY_OF_MONTH);
				int mHour = c.get(Calendar.HOUR_OF_DAY);
				hourlist.clear();
				Hour=null;
				if(day==mDay){
					if(mHour>9){
						// From 10:00 to 19:59 the slots run from three hours ahead up to 19:00: at
						// 14 this gives 17:00, 18:00 and 19:00, at 16 only 19:00, and from 17 on
						// none.
						if(mHour<20&&mHour>9){
							for(int i=mHour;i<17;i++){
								hourBean=new HourBean();
								hourBean.setFrom_to((i+3)+":00");
								hourBean.setIsChecked(false);
								hourlist.add(hourBean);
							}
							hourAdapter.setData(hourlist);
							hourAdapter.notifyDataSetChanged();
							
						}else{
							// At 20:00 or later, only the first entry gets the 12:00 to 19:00
							// slots.
							if(position==0){
								for(int i=9;i<17;i++){
									hourBean=new HourBean();
									hourBean.setFrom_to((i+3)+":00");
									hourBean.setIsChecked(false);
									hourlist.add(hourBean);
								}
							}
						}
						
									
					}else{
						// Before 9:00 the first entry offers 11:00 to 19:00; at exactly 9, or for
						// another position, the slots are 12:00 to 19:00.
						if(position==0&&mHour<9){
							for(int i=11;i<20;i++){
								hourBean=new HourBean();
								hourBean.setFrom_to(i+":00");
								hourBean.setIsChecked(false);
								hourlist.add(hourBean);
							}
						}else{
							for(int i=9;i<17;i++){
								hourBean=new HourBean();
								hourBean.setFrom_to((i+3)+":00");
								hourBean.setIsChecked(false);
								hourlist.add(hourBean);
							}
						}
						hourAdapter.setData(hourlist);
						hourAdapter.notifyDataSetChanged();
					}
				}else{
					// For a day other than today, 9:00 to 19:00 (eleven slots) is offered while
					// the clock is between 9:00 and 20:59. Otherwise the first entry starts at
					// 11:00 and the others start at 9:00.
					if(mHour<20&&mHour>=9){
						for(int i=9;i<20;i++){
							hourBean=new HourBean();
							hourBean.setFrom_to(i+":00");
							hourBean.setIsChecked(false);
							hourlist.add(hourBean);
						}
					}else if(mHour>=20&&mHour<21){
						for(int i=9;i<20;i++){
							hourBean=new HourBean();
							hourBean.setFrom_to(i+":00");
							hourBean.setIsChecked(false);
							hourlist.add(hourBean);
						}
					}else{
						if(position==0){
							for(int i=11;i<20;i++){
								hourBean=new HourBean();
								hourBean.setFrom_to(i+":00");
								hourBean.setIsChecked(false);
								hourlist.add(hourBean);
							}
						}else{
							for(int i=9;i<20;i++){
								hourBean=new HourBean();
								hourBean.setFrom_to(i+":00");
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
		lv_hour.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The stored label is the one shown in the list, without the leading space that
				// confirm adds later.
				Hour=hourlist.get(position).getFrom_to();
				hourlist.get(position).getFrom_to();
				setCheckedHour(position);
				hourAdapter.notifyDataSetChanged();
				
			}
		});

		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// On release, the popup closes when the touch lies above the top of pop_layout,
				// below its bottom, or left of its left edge; the right edge is not tested.
				// Returning true consumes every touch on the content view.
				int height1 = mMenuView.findViewById(R.id.pop_layout).getTop();
				int height = mMenuView.findViewById(R.id.pop_layout).getBottom();
				int width1 = mMenuView.findViewById(R.id.pop_layout).getLeft();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height || x < width1 || y < height1) {
						dismiss();
					}
				}
				return true;
			}
		});

	}
	/**
	 * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a bracketed weekday
	 * label; any other value returns null.
	 */
	public String getWeekDay(int weekDay){
		String mDay=null;
		if(weekDay==2){
			mDay = "(周一)";
		}else if(weekDay==3){
			mDay = "(周二)";
		}else if(weekDay==4){
			mDay = "(周三)";
		}else if(weekDay==5){
			mDay = "(周四)";
		}else if(weekDay==6){
			mDay = "(周五)";
		}else if(weekDay==7){
			mDay = "(周六)";
		}else if(weekDay==1){
			mDay = "(周日)";
		}
		return mDay;
	}
	/**
	 * Leaves exactly one entry checked, the one at position; a position outside the list clears
	 * every flag.
	 */
	public void setCheckedDay(int position){
		if(daylist!=null){
			for(int i=0;i<daylist.size();i++){
				DayBean re=daylist.get(i);
				if(i==position){
					re.setIsChecked(true);
				}else{
					re.setIsChecked(false);
				}
				daylist.set(i, re);
			}
		}
	}
	/**
	 * Same single-choice rule as setCheckedDay, applied to the hour list.
	 */
	public void setCheckedHour(int position){
		if(hourlist!=null){
			for(int i=0;i<hourlist.size();i++){
				HourBean re=hourlist.get(i);
				if(i==position){
					re.setIsChecked(true);
				}else{
					re.setIsChecked(false);
				}
				hourlist.set(i, re);
			}
		}
	}

	/**
	 * Shows the day entries. setData keeps a reference to the caller's list, so later changes to
	 * daylist show up after notifyDataSetChanged; a null list is ignored.
	 */
	class DayAdapter extends BaseAdapter {

		private Context context;
		private List<DayBean> data;
		private LayoutInflater li;

		public DayAdapter(Context context) {
			this.context = context;
			this.li = LayoutInflater.from(context);
			data = new ArrayList<DayBean>();
		}

		public void setData(List<DayBean> list) {
			if (list != null) {
				this.data = list;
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
			// Recycled rows reuse their TextView through the ViewHolder tag instead of looking it
			// up again.
			ViewHolder holder;
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = li.inflate(R.layout.item_goodsthree_list, null);
				holder.tv_three_list = (TextView) convertView
						.findViewById(R.id.tv_three_list);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			DayBean hour = data.get(position);
			if(hour.getIsChecked()){
				// A checked entry is drawn in pink and an unchecked one in dark grey.
				holder.tv_three_list.setTextColor(Color.parseColor("#f8989c"));
			}else{
				holder.tv_three_list.setTextColor(Color.parseColor("#323232"));
			}
			// An entry is marked as today when its weekday label matches today's. Among four
			// consecutive days no two share a weekday, so at most one entry gets the mark.
			Calendar c=Calendar.getInstance(); 
			String  week= getWeekDay(c.get(Calendar.DAY_OF_WEEK));
			if(week.equals(hour.getWeek())){
				holder.tv_three_list.setText(hour.getYear()+"-"+hour.getMonth()+"-"+hour.getDay()+"(今天)");
			}else{
				holder.tv_three_list.setText(hour.getYear()+"-"+hour.getMonth()+"-"+hour.getDay()+hour.getWeek());
			}
						
			return convertView;
			
		}

		class ViewHolder {
			TextView tv_three_list;
		}
	}
	/**
	 * Shows the hour slots. It follows the same reference-sharing and highlight rules as
	 * DayAdapter and shows each slot's label text.
	 */
	class HourAdapter extends BaseAdapter {

		private Context context;
		private List<HourBean> data;
		private LayoutInflater li;

		public HourAdapter(Context context) {
			this.context = context;
			this.li = LayoutInflater.from(context);
			data = new ArrayList<HourBean>();
		}

		public void setData(List<HourBean> list) {
			if (list != null) {
				this.data = list;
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
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = li.inflate(R.layout.item_goodsthree_list, null);
				holder.tv_three_list = (TextView) convertView
						.findViewById(R.id.tv_three_list);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			HourBean hour = data.get(position);
			if(hour.getIsChecked()){
				holder.tv_three_list.setTextColor(Color.parseColor("#f8989c"));
			}else{
				holder.tv_three_list.setTextColor(Color.parseColor("#323232"));
			}
			
			holder.tv_three_list.setText(hour.getFrom_to());
						
			return convertView;
			
		}

		class ViewHolder {
			TextView tv_three_list;
		}
	}

}
