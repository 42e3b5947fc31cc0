/*
 * Lists raffle prize records, picking one of two row layouts per item by its type: type 0 shows a
 * delivery record with order number, receiver, address and a status button, and any other type
 * shows a pickup record with a loaded image, pickup code, address, time window and a status label.
 * getView inflates a new row on every call and overwrites the view passed in, so every row starts
 * from the layout's defaults. The only outward action is a tap on a status "2" item's button,
 * which posts a message to the handler given to the constructor.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.MyRaffleGoodsBean;
import com.melladex.menchai.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class MyRaffleAdapter extends BaseAdapter {
    private List<MyRaffleGoodsBean> data;
    private LayoutInflater inflater;
    private Context           mContext;
    private Handler           handler;
    private ImageLoader imagLoader;
    DisplayImageOptions options;
    /**
     * A null or empty list gives a fresh empty ArrayList, so data is never null and getCount
     * returns 0 for it.
     */
    public MyRaffleAdapter(Handler handler,Context context,List<MyRaffleGoodsBean> list){
        this.handler=handler;
        this.mContext=context;
        inflater=LayoutInflater.from(context);
        if(list!=null&&list.size()>0){
            data=list;
        }else{
            data=new ArrayList<MyRaffleGoodsBean>();
        }
        imagLoader = ImageLoader.getInstance();
        // Image settings for the pickup rows: an empty URI or a failed load both show
        // normal_loadfail, bitmaps are cached in memory but not on disk, decoded as RGB_565 and
        // scaled to exactly fit the target view.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.normal_loadfail) // resource or drawable
        .showImageOnFail(R.drawable.normal_loadfail) // resource or drawable
        .cacheInMemory(true)
        .cacheOnDisc(false) // default
        .considerExifParams(false) // default
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.EXACTLY)
        .build();
    }
    
    /**
     * Only a non-empty list replaces the current one, so passing an empty list cannot clear rows
     * that are already shown; the list is kept by reference.
     */
    public void setData(List<MyRaffleGoodsBean> list) {
        if(list!=null&&list.size()>0){
            data=list;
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
        final MyRaffleGoodsBean bean=data.get(position);
        if (bean.getType() == 0) {
            ViewHolder holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_my_raffle_record, null);
            holder.mOrderNo = (TextView) view.findViewById(R.id.order_No);
            holder.mReceiverName = (TextView) view.findViewById(R.id.receiver_name);
            holder.mAddress = (TextView) view.findViewById(R.id.receiver_address);
            holder.mGoodsName = (TextView) view.findViewById(R.id.goods_name);
            holder.mStateBtn = (ImageView) view.findViewById(R.id.goods_state_imv);
            holder.mBottomBg =  view.findViewById(R.id.bottom_bg);
            view.setTag(holder);
            // The button starts unclickable and only status "2" turns it on, so taps do nothing
            // for the other states or for a missing status.
            holder.mStateBtn.setClickable(false);
            holder.mOrderNo.setText("订单编号:" + bean.getOrder_number());
            holder.mReceiverName.setText("收货人:" + bean.getReceive_name());
            holder.mAddress.setText("收货地址:" + bean.getReceive_addr());
            holder.mGoodsName.setText("抽中商品:" + bean.getGood_name());
            if(!StringUtil.isNullOrEmpty(bean.getStatus())){
                if ("1".equals(bean.getStatus())) {// 待发货
                    holder.mStateBtn.setBackgroundResource(R.drawable.wait_send_img);
                    holder.mStateBtn.setClickable(false);
                } else if ("2".equals(bean.getStatus())) {  //已发货
                    holder.mStateBtn.setBackgroundResource(R.drawable.receive_goods_img);
                    holder.mStateBtn.setClickable(true);
                    holder.mStateBtn.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            //点击确认收货
                            Message msg = handler.obtainMessage(7182, bean.getId()+"");
                            handler.sendMessage(msg);
                        }
                    });
                } else if("3".equals(bean.getStatus())){  //已收货
                    holder.mStateBtn.setBackgroundResource(R.drawable.complete_img);
                    holder.mStateBtn.setClickable(false);
                }
            }else{
                holder.mStateBtn.setClickable(false);
            }
            // Hides the bottom background strip on the last row only, e.g. with 4 items at
            // position 3; because the row was just inflated, the other rows keep the layout's own
            // visibility.
            if (data.size() > 0) {
                if (position == data.size() - 1) {
                    // last item
                    holder.mBottomBg.setVisibility(View.GONE);
                }
            }
            
        } else {
            ViewHolder_Dao holder = new ViewHolder_Dao();
            view = inflater.inflate(R.layout.item_my_raffle_record_dao, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_code = (TextView) view.findViewById(R.id.tv_code);
            holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
            holder.tv_addr = (TextView) view.findViewById(R.id.tv_addr);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.mBottomBg =  view.findViewById(R.id.bottom_bg);
            holder.tv_order_code=(TextView) view.findViewById(R.id.tv_order_code);
            view.setTag(holder);
            imagLoader.displayImage(bean.getImage(), holder.img, options);
            // Null fields become empty strings before prefixing, so a missing address shows
            // "领取地址:" with nothing after it rather than "null".
            holder.tv_name.setText(bean.getGood_name() != null ? bean.getGood_name() : "");
            holder.tv_code.setText(bean.getGet_code() != null ? bean.getGet_code() : "");
            holder.tv_addr.setText("领取地址:" + (bean.getGet_addr() != null ? bean.getGet_addr() : ""));
            String getTime=bean.getGet_time()!=null?bean.getGet_time():"";
            String endTime=bean.getEnd_get_time()!=null?bean.getEnd_get_time():"";
            // Joins the two times with 至: get time A and end time B give "领取时间:A至B", and if both
            // are null the text is "领取时间:至".
            holder.tv_time.setText("领取时间:"+getTime+"至"+endTime);
            holder.tv_order_code.setText("订单编码:"+(bean.getOrder_number() != null ? bean.getOrder_number():""));
            // Statuses other than "1", "3" and "4" set no text, so the label keeps whatever the
            // layout defines.
            if("1".equals(bean.getStatus())){
                holder.tv_state.setText("未领取");
            }else if("3".equals(bean.getStatus())){
                holder.tv_state.setText("已领取");
            }else if("4".equals(bean.getStatus())){
                holder.tv_state.setText("已过期");
            }
            if (data.size() > 0) {
                if (position == data.size() - 1) {
                    // last item
                    holder.mBottomBg.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    class ViewHolder {
        TextView mOrderNo;
        TextView mReceiverName;
        TextView mAddress;
        TextView mGoodsName;
        View mBottomBg;
        ImageView mStateBtn;
    }
    class ViewHolder_Dao{
        ImageView img;
        TextView tv_name;
        TextView tv_code;
        TextView tv_state;
        TextView tv_addr;
        TextView tv_time;
        TextView tv_order_code;
        View mBottomBg;
    }
}
