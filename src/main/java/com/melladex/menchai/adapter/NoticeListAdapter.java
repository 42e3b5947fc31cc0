/*
 * Shows notices from a list of CummuityNoticeBean, each row giving title, creation time, content
 * and publisher name, with row backgrounds alternating between two colors. setData replaces the
 * backing list, and getView recycles rows through a ViewHolder kept in the view tag.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.CummuityNoticeBean;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/*
 * 本类用途：公告列表适配器
 */
public class NoticeListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater li;
    private List<CummuityNoticeBean> data;
    private String TAG = "TagAdapter";
    /**
     * Background colors as hex strings for odd and even rows; they go through Color.parseColor on
     * every getView call, which throws IllegalArgumentException if a string is not a valid color.
     */
    private String red = "#ffeff2";
    private String white = "#ffffff";
    public NoticeListAdapter(Context context) {
        this.context = context;
        li = LayoutInflater.from(this.context);
        data = new ArrayList<CummuityNoticeBean>();
        fb_ = FinalBitmap.create(context);
    }

    private FinalBitmap fb_;

    /**
     * A null list is ignored; a non-null one is kept by reference and logged at verbose level with
     * its toString output.
     */
    public void setData(List<CummuityNoticeBean> tempData) {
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
            view = li.inflate(R.layout.item_notice, null);
            holder.tv_gonggao_name = (TextView) view.findViewById(R.id.tv_gonggao_name);
            holder.tv_gonggao_shijian = (TextView) view.findViewById(R.id.tv_gonggao_shijian);
            holder.tv_gonggao_miaoshu = (TextView) view.findViewById(R.id.tv_gonggao_miaoshu);
            holder.tv_gonggao_faburen = (TextView) view.findViewById(R.id.tv_gonggao_faburen);
            holder.ll_gonggao= (LinearLayout) view.findViewById(R.id.ll_gonggao);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Even positions (0, 2, 4) get the white value and odd positions (1, 3, 5) the red one;
        // setting the color on every call keeps recycled rows from showing their previous stripe.
        if (position%2==0) {
            holder.ll_gonggao.setBackgroundColor(Color.parseColor(white));
        }else {
            holder.ll_gonggao.setBackgroundColor(Color.parseColor(red));
        }
        // Each field is read with a fresh data.get(position), and all four texts are set on every
        // call, so a recycled row shows only the current notice.
        holder.tv_gonggao_name.setText(data.get(position).getTitle());
        holder.tv_gonggao_shijian.setText(data.get(position).getCreate_time());
        holder.tv_gonggao_miaoshu.setText(data.get(position).getContent());
        holder.tv_gonggao_faburen.setText(data.get(position).getPublisher_name());
        
        
        return view;
    }

    class ViewHolder {

        TextView tv_gonggao_name,tv_gonggao_shijian,tv_gonggao_miaoshu,tv_gonggao_faburen;
        LinearLayout ll_gonggao;
    }

}
