/*
 * Shows a bottom popup where the user picks an appointment day and then an hour slot, and on
 * confirm sends the combined text to whichever of six activities currently expose a non-null
 * static handler. The constructor builds four day rows from the clock and wires the listeners.
 * Tapping a day rebuilds the hour rows, and tapping an hour stores it. The two adapters render the
 * shared lists directly. All the listeners share the Day and Hour fields, so a day must be tapped
 * before an hour, and both before confirming.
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
 * Holds the two lists, their adapters and the current selection in fields that the constructor's
 * anonymous listeners read and write, so all selection state lives in this one instance.
 */
public class SubscribeGoodPopupWindow extends PopupWindow {

    private View mMenuView;
    private Context context_;
    private Handler hander_;
    private ImageView iv_yuyue_queding, iv_yuyue_quxiao;
    ListView lv_day, lv_hour;
    List<DayBean> daylist;
    List<HourBean> hourlist;
    DayAdapter dayAdapter;
    HourAdapter hourAdapter;
    /**
     * Clock readings taken once at construction; the day-tap listener reads its own fresh values
     * into locals of the same names instead of these.
     */
    int mHour, mDay;
    int day;
    String week;
    DayBean dayBean;
    HourBean hourBean;
    /**
     * Day and Hour hold the current choice and stay null until tapped; each day tap rewrites Day
     * and clears Hour.
     */
    String Day,Hour;
    public SubscribeGoodPopupWindow(final Activity context) {
        super(context);
        this.context_ = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(
                R.layout.popwin_yuyue_time, null);

        iv_yuyue_queding = (ImageView) mMenuView.findViewById(R.id.iv_yuyue_queding);
        iv_yuyue_quxiao = (ImageView) mMenuView.findViewById(R.id.iv_yuyue_quxiao);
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

                // Confirm needs both parts, so tapping confirm after only a day, or after a day
                // tap that rebuilt the list, shows the toast and leaves the popup open.
                if (StringUtil.isNullOrEmpty(Day)) {
                    Toast.makeText(context, "请选择预约时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(StringUtil.isNullOrEmpty(Hour)){
                    Toast.makeText(context, "请选择预约时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The space separates the two parts, so the sent text is the day text, a space,
                // then a slot such as 9:00-10:00; the Hour field itself keeps the added space.
                Hour = " "+Hour;
                // Every one of these six handlers that is non-null receives what=8002 with the
                // same string as obj; any null handler is skipped, and more than one can receive
                // it.
                if (RemoveSubscribeActivity.handler_ != null) {
                    Message msg = RemoveSubscribeActivity.handler_.obtainMessage(8002,Day+Hour);
                    msg.sendToTarget();
                }
                if (DailySubscribeActivity.handler_ != null) {
                    Message msg = DailySubscribeActivity.handler_.obtainMessage(8002,Day+Hour);
                    msg.sendToTarget();
                }
                if (FreightSubscribeActivity.handler_ != null) {
                    Message msg = FreightSubscribeActivity.handler_.obtainMessage(8002,Day+Hour);
                    msg.sendToTarget();
                }
                if (RepairSubscribeActivity.handler_ != null) {
                    Message msg = RepairSubscribeActivity.handler_.obtainMessage(8002,Day+Hour);
                    msg.sendToTarget();
                }
                if (UnlockSubscribeActivity.handler_ != null) {
                    Message msg = UnlockSubscribeActivity.handler_.obtainMessage(8002,Day+Hour);
                    msg.sendToTarget();
                }
                if (AddOrderActivity.handler_ != null) {
                    Message msg = AddOrderActivity.handler_.obtainMessage(8002,Day+Hour);
                    msg.sendToTarget();
                }

                dismiss();
            }
        });
        iv_yuyue_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // This calendar is advanced in place by the loop below, so after the loop it no longer
        // holds the current time.
        Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        // Cutoff at 20:00: at 19:59 the rows are today plus three days, at 20:00 they start
        // tomorrow. Calendar.add rolls over months, so at 21:00 on the 30th of a 30-day month the
        // rows are days 1 to 4 of the next month.
        if (mHour < 20) {
            for (int i = 0; i < 4; i++) {
                // Each day after the first advances the calendar by one day, so month and weekday
                // are read back from the adjusted calendar.
                if (i > 0) c.add(Calendar.DATE, 1);
                day = c.get(Calendar.DATE);
                week = getWeekDay(c.get(Calendar.DAY_OF_WEEK));
                dayBean = new DayBean();
                dayBean.setDay(day);
                dayBean.setWeek(week);
                dayBean.setMonth(c.get(Calendar.MONTH) + 1);
                dayBean.setIsChecked(false);
                daylist.add(dayBean);
            }
            // setData stores a reference to daylist, so later clear and add calls on daylist
            // change what the adapter shows once notified.
            dayAdapter.setData(daylist);
            dayAdapter.notifyDataSetChanged();
        } else {
            for (int i = 1; i < 5; i++) {
                c.add(Calendar.DATE, 1);
                day = c.get(Calendar.DATE);
                dayBean = new DayBean();
                dayBean.setMonth(c.get(Calendar.MONTH) + 1);
                dayBean.setDay(day);
                week = getWeekDay(c.get(Calendar.DAY_OF_WEEK));
                dayBean.setWeek(week);
                dayBean.setIsChecked(false);
                daylist.add(dayBean);
            }
            dayAdapter.setData(daylist);
            dayAdapter.notifyDataSetChanged();
        }


        lv_day.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Only the day-of-month of the tapped row is used for the today test below.
                int day = daylist.get(arg2).getDay();
                setCheckedDay(arg2);
                dayAdapter.notifyDataSetChanged();
                //判断是不是今天。，要另外逻辑
                Calendar c = Calendar.getInstance();

                // The year is the chosen row's, next year's once the list has crossed into it.
                Day = daylist.get(arg2).getYear()+"-"+daylist.get(arg2).getMonth()+"-"+daylist.get(arg2).getDay();
                // Read at tap time, so the slots depend on when the day is tapped, not on when the
                // popup was built.
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                // Emptied before the branches so each day tap starts from no slots and no chosen
                // hour.
                hourlist.clear();
                Hour = null;
                // Only day-of-month is compared; since the rows are four consecutive dates, no
                // other row can share today's number.
                if (day != mDay) {
                    // Twelve one-hour slots, 9:00-10:00 through 20:00-21:00.
                    for (int i = 9; i < 21; i++) {
                        hourBean = new HourBean();
                        hourBean.setFrom_to(i + ":00-" + (i + 1) + ":00");
                        hourBean.setIsChecked(false);
                        hourlist.add(hourBean);
                    }
                    hourAdapter.setData(hourlist);
                    hourAdapter.notifyDataSetChanged();
                } else {
                    if (mHour < 9) {
                        for (int i = 9; i < 21; i++) {
                            hourBean = new HourBean();
                            hourBean.setFrom_to(i + ":00-" + (i + 1) + ":00");
                            hourBean.setIsChecked(false);
                            hourlist.add(hourBean);
                        }
                        hourAdapter.setData(hourlist);
                        hourAdapter.notifyDataSetChanged();
                    } else if (mHour < 20 && mHour >= 9) {
                        // The first slot starts two hours after the current hour. At 14:xx i runs
                        // 14..18, giving 16:00-17:00 up to 20:00-21:00, five slots; at 18:xx only
                        // 20:00-21:00; at 19:xx the loop does not run and the list stays empty.
                        for (int i = mHour; i < 19; i++) {
                            hourBean = new HourBean();
                            hourBean.setFrom_to((i + 2) + ":00-" + (i + 3) + ":00");
                            hourBean.setIsChecked(false);
                            hourlist.add(hourBean);
                        }
                        hourAdapter.setData(hourlist);
                        hourAdapter.notifyDataSetChanged();
                    } else if (mHour >= 20) {
                        // Too late for today: the day rows start again from tomorrow.
                        daylist.clear();
                        // Reached when the popup was built before 20:00 but today's row is tapped
                        // at 20:00 or later. Day, just set from the tapped row, is cleared so
                        // confirm is refused until a row from the rebuilt list is chosen.
                        Day = null;
                        for (int i = 1; i < 5; i++) {
                            c.add(Calendar.DATE, 1);
                            int day1 = c.get(Calendar.DATE);
                            dayBean = new DayBean();
                            dayBean.setDay(day1);
                            dayBean.setMonth(c.get(Calendar.MONTH) + 1);
                            dayBean.setWeek(getWeekDay(c.get(Calendar.DAY_OF_WEEK)));
                            dayBean.setIsChecked(false);
                            daylist.add(dayBean);
                        }
                        dayAdapter.setData(daylist);
                        dayAdapter.notifyDataSetChanged();
                        // The hour list was already cleared above, so this redraw shows no slots.
                        hourAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        lv_hour.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Hour is set only here and cleared whenever a day is chosen, so confirming needs
                // an hour row tapped after a day was chosen.
                Hour = hourlist.get(arg2).getFrom_to();
                hourlist.get(arg2).getFrom_to();
                // Redraws so only the tapped slot takes the highlight colour.
                setCheckedHour(arg2);
                hourAdapter.notifyDataSetChanged();
            }
        });

        this.setContentView(mMenuView);
        // Full width, as tall as the layout needs.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key input, such as the back key, while shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // ARGB value with alpha 0xb0, a dimmed translucent black behind the content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // Handles touches on the root view to close the popup when the user lifts a finger away
        // from the pop_layout panel.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height1 = mMenuView.findViewById(R.id.pop_layout)
                        .getTop();
                int height = mMenuView.findViewById(R.id.pop_layout)
                        .getBottom();
                int width1 = mMenuView.findViewById(R.id.pop_layout)
                        .getLeft();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Dismisses when the lift point is above the panel's top, below its bottom or
                    // left of its left edge; the right edge is not tested. For a panel spanning y
                    // 400 to 900, lifting at y=300 dismisses and lifting at y=600 does not.
                    if (y > height || x < width1 || y < height1) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view.
                return true;
            }
        });

    }

    /**
     * Maps Calendar.DAY_OF_WEEK values 1 to 7 to a bracketed weekday label; any other value
     * returns null.
     */
    public String getWeekDay(int weekDay) {
        String mDay = null;
        // 这个地方比较特殊，按我们习惯上来说星期日应该是一个放假日，
        // 但calendar把星期天做为一个星期开始的第一天来对待
        if (weekDay == 2)
            mDay = "(周一)";
        else if (weekDay == 3)
            mDay = "(周二)";
        else if (weekDay == 4)
            mDay = "(周三)";
        else if (weekDay == 5)
            mDay = "(周四)";
        else if (weekDay == 6)
            mDay = "(周五)";
        else if (weekDay == 7)
            mDay = "(周六)";
        else if (weekDay == 1)
            mDay = "(周日)";
        return mDay;
    }

    /**
     * Keeps at most one row checked: the row at position is checked and every other row is
     * unchecked; an out-of-range position leaves none checked.
     */
    public void setCheckedDay(int position) {
        if (daylist != null) {
            for (int i = 0; i < daylist.size(); i++) {
                DayBean re = daylist.get(i);
                if (i == position) {
                    re.setIsChecked(true);
                } else {
                    re.setIsChecked(false);
                }
                // Writes back the same object, so the list's contents do not change beyond the
                // flag set above.
                daylist.set(i, re);
            }
        }
    }

    /**
     * Same single-selection rule as setCheckedDay, applied to the hour rows.
     */
    public void setCheckedHour(int position) {
        if (hourlist != null) {
            for (int i = 0; i < hourlist.size(); i++) {
                HourBean re = hourlist.get(i);
                if (i == position) {
                    re.setIsChecked(true);
                } else {
                    re.setIsChecked(false);
                }
                hourlist.set(i, re);
            }
        }
    }


    /**
     * Renders day rows from the list passed to setData, starting with an empty list until then.
     */
    class DayAdapter extends BaseAdapter {

        private List<DayBean> data;
        private LayoutInflater li;
        private Context context;

        public DayAdapter(Context context) {
            this.context = context;
            li = LayoutInflater.from(context);
            data = new ArrayList<DayBean>();
        }

        /**
         * A null list is ignored and the previous data kept; a non-null list is shared by
         * reference, not copied.
         */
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
            ViewHolder holder;
            // Reuses a recycled row and its cached TextView when the list supplies one, inflating
            // only when none is given.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = li.inflate(R.layout.item_goodsthree_list, null);
                holder.tv_three_list = (TextView) convertView.findViewById(R.id.tv_three_list);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DayBean hour = data.get(position);
            // The checked row uses the highlight colour, every other row the normal text colour.
            if (hour.getIsChecked()) {
                holder.tv_three_list.setTextColor(Color.parseColor("#f8989c"));
            } else {
                holder.tv_three_list.setTextColor(Color.parseColor("#323232"));
            }
            // A row is labelled as today when its weekday label equals today's; with four
            // consecutive dates at most one row can match.
            Calendar c = Calendar.getInstance();
            String week = getWeekDay(c.get(Calendar.DAY_OF_WEEK));
            if (week.equals(hour.getWeek())) {
                holder.tv_three_list.setText(hour.getYear()+"-"+hour.getMonth() + "-" + hour.getDay() + "(今天)");
            } else {
                holder.tv_three_list.setText(hour.getYear()+"-"+hour.getMonth() + "-" + hour.getDay() + hour.getWeek());
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_three_list;
        }
    }

    /**
     * Renders hour slot rows the same way DayAdapter renders days, from the list passed to
     * setData.
     */
    class HourAdapter extends BaseAdapter {

        private List<HourBean> data;
        private LayoutInflater li;
        private Context context;

        public HourAdapter(Context context) {
            this.context = context;
            li = LayoutInflater.from(context);
            data = new ArrayList<HourBean>();
        }

        /**
         * As in DayAdapter, null is ignored and a non-null list is shared, so hourlist.clear shows
         * as an empty list on the next redraw.
         */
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
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = li.inflate(R.layout.item_goodsthree_list, null);
                holder.tv_three_list = (TextView) convertView.findViewById(R.id.tv_three_list);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HourBean hour = data.get(position);
            if (hour.getIsChecked()) {
                holder.tv_three_list.setTextColor(Color.parseColor("#f8989c"));
            } else {
                holder.tv_three_list.setTextColor(Color.parseColor("#323232"));
            }
            // The slot text is shown as stored, such as 9:00-10:00.
            holder.tv_three_list.setText(hour.getFrom_to());
            return convertView;
        }

        class ViewHolder {
            TextView tv_three_list;

        }
    }


}
