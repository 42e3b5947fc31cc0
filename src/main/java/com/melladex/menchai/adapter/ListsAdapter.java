/*
 * Feeds a list view with category rows from a list of GoodCategory, drawing each row's name and a
 * side bar whose look depends on the item's checked flag. setData swaps in a new backing list, and
 * getView then reads items by position, reusing each row's ViewHolder through the view tag.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.GoodCategory;

import java.util.ArrayList;
import java.util.List;

/*
 * 本类用途：分类列表适配器
 */
public class ListsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater li;
    private List<GoodCategory> data;

    public ListsAdapter(Context context) {
        this.context = context;
        li = LayoutInflater.from(this.context);
        data = new ArrayList<GoodCategory>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it appear on the next
     * redraw; a null argument leaves the current list in place. Nothing here calls
     * notifyDataSetChanged, so the list view refreshes only when that is triggered.
     */
    public void setData(List<GoodCategory> datas) {
        if (datas != null) {
            data = datas;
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
            view = li.inflate(R.layout.item_goodstwo_list, null);
            holder.tv_two_list = (TextView) view.findViewById(R.id.tv_two_list);
            holder.iv_two_bar = (ImageView) view.findViewById(R.id.iv_two_bar);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GoodCategory temp = data.get(position);
        holder.tv_two_list.setText(temp.getCategory_name());
        // Both branches set text color, background and bar image, so a recycled row never keeps
        // the highlight from an item that was checked earlier.
        if (temp.isChecked()) {
            holder.tv_two_list.setTextColor(Color.parseColor("#df0428"));
            holder.tv_two_list.setBackgroundColor(Color.parseColor("#f0f0f0"));
            holder.iv_two_bar.setImageResource(R.drawable.goods_fenlei_line);
        } else {
            holder.iv_two_bar.setImageResource(R.drawable.itemline);
            holder.tv_two_list.setTextColor(Color.parseColor("#323232"));
            holder.tv_two_list.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.iv_two_bar.setVisibility(View.VISIBLE);
        return view;
    }

    class ViewHolder {

        TextView tv_two_list;
        ImageView iv_two_bar;
    }

}
