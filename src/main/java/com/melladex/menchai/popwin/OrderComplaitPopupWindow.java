/*
 * Bottom sheet listing six complaint reasons; tapping one sends its position and text to the
 * caller's handler and closes the sheet. The window itself is the click listener for all six
 * TextViews, so onClick maps the view id to a 1-based position. A touch released below the top of
 * pop_headimg_layout dismisses it without sending anything.
 */
package com.melladex.menchai.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melladex.menchai.R;

/**
 * 订单投诉 PopWindow
 */
public class OrderComplaitPopupWindow extends PopupWindow implements android.view.View.OnClickListener {

    private View mMenuView;
    private TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6;

    /**
     * Receives message 8016 from onClick, which calls obtainMessage on it without a null check.
     */
    private Handler hander_;

	public OrderComplaitPopupWindow(Activity context,Handler handler) {
        super(context);
        hander_ = handler;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwin_order_complaint, null);

        tv_1 = (TextView) mMenuView.findViewById(R.id.tv_1);
        tv_2 = (TextView) mMenuView.findViewById(R.id.tv_2);
        tv_3 = (TextView) mMenuView.findViewById(R.id.tv_3);
        tv_4 = (TextView) mMenuView.findViewById(R.id.tv_4);
        tv_5 = (TextView) mMenuView.findViewById(R.id.tv_5);
        tv_6 = (TextView) mMenuView.findViewById(R.id.tv_6);

        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_5.setOnClickListener(this);
        tv_6.setOnClickListener(this);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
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

                // Dismisses on ACTION_UP below the layout's top edge: with top = 250 px, y = 400
                // closes the sheet and y = 100 does not. Every touch is consumed.
                int height = mMenuView.findViewById(R.id.pop_headimg_layout)
                        .getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        OrderComplaitPopupWindow.this.dismiss();
                    }
                }
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The cast holds for the six TextViews registered in the constructor.
        TextView tv = (TextView) v;
        // A view with any other id keeps pos at 0, and the message is still sent.
        int pos = 0;
        switch (v.getId()) {
            case R.id.tv_1:
                pos = 1;
                break;
            case R.id.tv_2:
                pos = 2;
                break;
            case R.id.tv_3:
                pos = 3;
                break;
            case R.id.tv_4:
                pos = 4;
                break;
            case R.id.tv_5:
                pos = 5;
                break;
            case R.id.tv_6:
                pos = 6;
                break;

        }
        // what = 8016, arg1 = position 1 to 6, arg2 = 0, obj = the row's displayed text; tapping
        // tv_3 sends arg1 = 3 with tv_3's text.
        Message msg = hander_.obtainMessage(8016, pos, 0, tv.getText());
        msg.sendToTarget();
        // Closes the sheet after the message is queued, whichever row was tapped.
        dismiss();
    }
}
