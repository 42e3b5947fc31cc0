/*
 * Lists raffle orders that did not win: each row shows a MyRaffleGoodsBean's image, goods name and
 * order number beside a fixed state text. The list arrives through the constructor or setData, and
 * both keep the caller's list by reference. Only the constructor replaces null, and setData
 * ignores it, so data starts non-null and stays so. getView recycles rows through a ViewHolder tag
 * and rebinds every field each time.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.MyRaffleGoodsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 未中奖的抽奖记录：每行一个抽奖订单，显示图片、名称、订单编码和“未中奖”。
 */
public class NoWinningAdapter extends BaseAdapter {
    private List<MyRaffleGoodsBean> data;
    private LayoutInflater inflater;
    private Context mContext;
    private Handler handler;
    /**
     * Taken once from the ImageLoader singleton, so all rows share its caches.
     */
    private ImageLoader imagLoader;
    DisplayImageOptions options;

    /**
     * A null list is replaced with a new empty list, so data is never null.
     */
    public NoWinningAdapter(Handler handler, Context context, List<MyRaffleGoodsBean> list) {
        this.handler = handler;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        if (list != null) {
            data = list;
        } else {
            data = new ArrayList<MyRaffleGoodsBean>();
        }
        imagLoader = ImageLoader.getInstance();
        // The fail image covers both an empty URI and a failed load. Images are cached in memory
        // only, decoded as RGB_565 and scaled exactly to the view.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.normal_loadfail)
                .showImageOnFail(R.drawable.normal_loadfail)
                .cacheInMemory(true)
                .cacheOnDisc(false)
                .considerExifParams(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    /**
     * Null is ignored and the old list kept. The caller calls notifyDataSetChanged afterwards.
     */
    public void setData(List<MyRaffleGoodsBean> list) {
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
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row caches its four child views in the tag; a recycled one reads them back.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_no_winning, null);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_order_code = (TextView) view.findViewById(R.id.tv_order_code);
            holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MyRaffleGoodsBean bean = data.get(position);
        imagLoader.displayImage(bean.getImage(), holder.img, options);
        holder.tv_name.setText(bean.getGood_name() != null ? bean.getGood_name() : "");
        // The prefix is always shown, so a null order number leaves just 订单编码: with nothing after
        // it.
        holder.tv_order_code.setText("订单编码:" + (bean.getOrder_number() != null ? bean.getOrder_number() : ""));
        // Every bean here is a losing order, so the state is a constant and is not read from the
        // bean.
        holder.tv_state.setText("未中奖");
        return view;
    }

    class ViewHolder {
        ImageView img;
        TextView tv_name;
        TextView tv_order_code;
        TextView tv_state;
    }
}
