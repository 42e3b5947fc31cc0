/*
 * Binds the user's won coupons to list rows: image, name, code, validity period and a status word.
 * The list comes from the constructor or setData and is never null. getView reuses rows through a
 * ViewHolder kept in the view's tag. It fills every field on each call, so a recycled row shows no
 * stale text.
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
 * 抽中的优惠券：每行显示图片、名称、券码、有效期和状态。
 */
public class CouponsAdapter extends BaseAdapter {
    private List<MyRaffleGoodsBean> data;
    private LayoutInflater inflater;
    private Context mContext;
    private Handler handler;
    private ImageLoader imagLoader;
    /**
     * Shows the fail image for an empty or failed URL, caches in memory only and decodes as
     * RGB_565. Unlike the convenience list, it sets no loading placeholder.
     */
    DisplayImageOptions options;

    /**
     * A null list is replaced with a new empty list, so data is never null.
     */
    public CouponsAdapter(Handler handler, Context context, List<MyRaffleGoodsBean> list) {
        this.handler = handler;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        if (list != null) {
            data = list;
        } else {
            data = new ArrayList<MyRaffleGoodsBean>();
        }
        imagLoader = ImageLoader.getInstance();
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
        // Returns zero when the constructor got null, because data is then an empty list.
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
            view = inflater.inflate(R.layout.item_coupons, null);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_code = (TextView) view.findViewById(R.id.tv_code);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MyRaffleGoodsBean bean = data.get(position);
        // The image loads asynchronously; the options decide what is shown when the URL is empty
        // or loading fails.
        imagLoader.displayImage(bean.getImage(), holder.img, options);
        holder.tv_name.setText(bean.getGood_name() != null ? bean.getGood_name() : "");
        // A missing code still shows the label, as "券码:".
        holder.tv_code.setText("券码:" + (bean.getGet_code() != null ? bean.getGet_code() : ""));
        String getTime = bean.getGet_time() != null ? bean.getGet_time() : "";
        String endTime = bean.getEnd_get_time() != null ? bean.getEnd_get_time() : "";
        // Missing dates become empty strings; with both dates missing the row reads "有效期:至".
        holder.tv_time.setText("有效期:" + getTime + "至" + endTime);
        // The same status codes as the prize records: 1 not yet taken, 3 taken, 4 expired.
        if ("1".equals(bean.getStatus())) {
            holder.tv_state.setText("未领取");
        } else if ("3".equals(bean.getStatus())) {
            holder.tv_state.setText("已领取");
        } else if ("4".equals(bean.getStatus())) {
            holder.tv_state.setText("已过期");
        } else {
            // Any other code, null included, clears the text so a reused row does not keep an old
            // status.
            holder.tv_state.setText("");
        }
        return view;
    }

    /**
     * Holds the five views so findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        ImageView img;
        TextView tv_name;
        TextView tv_code;
        TextView tv_time;
        TextView tv_state;
    }
}
