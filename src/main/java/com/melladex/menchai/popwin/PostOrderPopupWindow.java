/*
 * Small dropdown for choosing one of three post orderings shown by iv_hot, iv_news and
 * iv_chuanyue. The constructor highlights the current choice; a tap reports the new choice to the
 * caller's handler as message 8017 and closes the window. setCheck, onClick and handerMe share the
 * same numbering from 1 to 3, which is what arrives in arg1. Unlike the bottom sheets it wraps its
 * content width, uses a fully transparent background and sets no animation style.
 */
package com.melladex.menchai.popwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.melladex.menchai.R;
import com.melladex.menchai.util.LogUtil;

/**
 * 帖子列表 PopWindow
 */
public class PostOrderPopupWindow extends PopupWindow implements android.view.View.OnClickListener {

    private final String TAG = "OperatePopupWindow ";

    private View mMenuView;
    private View mMainView = null;

    private ImageView iv_hot,iv_news,iv_chuanyue;

    private Context context_;
    /**
     * Target of message 8017; handerMe uses it without a null check.
     */
    private Handler hander_;

	/**
	 * order is the current selection, 1 to 3; any other value leaves the three images as the
	 * layout defines them.
	 */
	public PostOrderPopupWindow(Context context,Handler hander, int order) {
        super(context);

        context_ = context;
        hander_ = hander;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwin_post_order, null);

        iv_hot = (ImageView) mMenuView.findViewById(R.id.iv_hot);
        iv_news = (ImageView) mMenuView.findViewById(R.id.iv_news);
        iv_chuanyue = (ImageView) mMenuView.findViewById(R.id.iv_chuanyue);

        iv_hot.setOnClickListener(this);
        iv_news.setOnClickListener(this);
        iv_chuanyue.setOnClickListener(this);


        setCheck(order);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Dismisses when released above the top of pop_layout: with that top at 40 px, a
                // release at y = 10 closes it, while releases inside or below the layout do not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        PostOrderPopupWindow.this.dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * For i from 1 to 3, shows the pressed drawable on that icon and resets the other two to their
     * selector drawables, so one icon looks selected; i = 2 gives iv_news the pressed image.
     */
    public void setCheck(int i) {
        switch (i) {
            case 1:
                iv_hot.setImageResource(R.drawable.post_order_hot_press);
                iv_news.setImageResource(R.drawable.btn_post_order_news_selector);
                iv_chuanyue.setImageResource(R.drawable.btn_post_order_chuanyue_selector);
                break;
            case 2:
                iv_hot.setImageResource(R.drawable.btn_post_order_hot_selector);
                iv_news.setImageResource(R.drawable.post_order_news_press);
                iv_chuanyue.setImageResource(R.drawable.btn_post_order_chuanyue_selector);
                break;
            case 3:
                iv_hot.setImageResource(R.drawable.btn_post_order_hot_selector);
                iv_news.setImageResource(R.drawable.btn_post_order_news_selector);
                iv_chuanyue.setImageResource(R.drawable.post_order_chuanyue_press);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each icon sends its index before updating its look and then dismisses, so the new
        // highlight is seen only if this same instance is shown again.
        switch (v.getId()) {
            case R.id.iv_hot:
                handerMe(1);
                setCheck(1);
                dismiss();
                break;
            case R.id.iv_news:
                handerMe(2);
                setCheck(2);
                dismiss();
                break;
            case R.id.iv_chuanyue:
                handerMe(3);
                setCheck(3);
                dismiss();
                break;

            // Other ids dismiss without sending a message.
            default:
                dismiss();
                break;
        }
    }

    /**
     * Logs the index, then sends what = 8017 with it in arg1; arg2 and obj keep obtainMessage's
     * defaults of 0 and null.
     */
    public void handerMe(int i){
        LogUtil.showPrint("POST ORDER:" + i);
        Message msg2 = hander_.obtainMessage();
        msg2.arg1 = i;
        msg2.what = 8017;
        msg2.sendToTarget();
    }

}
