/*
 * Shows amount options from a list of MoneyBean, one text view per item, styled by the item's
 * checked flag and labelled with the amount as a whole number followed by 元. Rows are recycled
 * through a ViewHolder stored in the view tag, and setData replaces the backing list.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.MoneyBean;
import com.melladex.menchai.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/*
 * 本类用途：金额选项适配器
 */
public class MoneyAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater li;
    private List<MoneyBean> data;
    private String TAG = "ConvenienceListAdapter";
    private ImageLoader imagLoader;

    public MoneyAdapter(Context context) {
        this.context = context;
        li = LayoutInflater.from(this.context);
        data = new ArrayList<MoneyBean>();
        imagLoader = ImageLoader.getInstance();
    }

    /**
     * A null list is ignored; otherwise the given list is kept by reference and its toString
     * output is written to the verbose log.
     */
    public void setData(List<MoneyBean> tempData) {
        if (tempData != null) {
            data = tempData;
            Log.v(TAG, tempData.toString());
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = li.inflate(R.layout.item_money, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_money);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MoneyBean temp = data.get(position);
        // Each branch sets both text color and background drawable, so recycled rows do not carry
        // the selected look over to another item.
        if (temp.isChecked()) {
            holder.tv_name.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_name.setBackgroundResource(R.drawable.money_sellect);
        } else {
            holder.tv_name.setTextColor(Color.parseColor("#262626"));
            holder.tv_name.setBackgroundResource(R.drawable.money);
        }
        // The amount string is parsed as a double and formatted with no decimals, which rounds
        // half up: "20.00" gives "20元" and "49.5" gives "50元". A non-numeric string makes
        // parseDouble throw NumberFormatException; when StringUtil.isNullOrEmpty reports the
        // amount empty, setText is skipped and the view keeps the text it already had.
        if (!StringUtil.isNullOrEmpty(temp.getMoney())) {
            double money = Double.parseDouble(temp.getMoney());
            holder.tv_name.setText(String.format("%.0f", money).trim() + "元");
        }
        return view;
    }

    class ViewHolder {

        TextView tv_name;
    }

}
