/*
 * Bottom sheet with two options, boy and girl, that report a service type to
 * DailySubscribeActivity through its static handler_ and then close. boy sends "1" and girl sends
 * "2" as msg.obj, with what = 7001. The sheet closes after either tap even when handler_ is null,
 * and in that case the choice is dropped. A touch released below the top of pop_layout also
 * dismisses it.
 */
package com.melladex.menchai.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.service.DailySubscribeActivity;

/**
 * 服务类型 PopWindow
 */
public class ServiceTypePopupWindow extends PopupWindow {

    private View mMenuView;
    private TextView boy, girl;
    private int sex = 2;

    public ServiceTypePopupWindow(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwin_fuwuleixing, null);

        boy = (TextView) mMenuView.findViewById(R.id.boy);
        girl = (TextView) mMenuView.findViewById(R.id.girl);

        boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handler_ is a static field read at click time, so the message goes to whatever
                // handler it holds then; null skips sending.
                if (DailySubscribeActivity.handler_ != null) {
                    Message msg = DailySubscribeActivity.handler_.obtainMessage(
                            7001, "1");
                    msg.sendToTarget();
                }
                ServiceTypePopupWindow.this.dismiss();
            }
        });
        girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as boy, differing only in the "2" payload.
                if (DailySubscribeActivity.handler_ != null) {
                    Message msg = DailySubscribeActivity.handler_.obtainMessage(
                            7001, "2");
                    msg.sendToTarget();
                }
                ServiceTypePopupWindow.this.dismiss();
            }
        });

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

                // With pop_layout's top at 200 px, releasing at y = 350 dismisses and y = 120 does
                // not; every touch on the content view is consumed.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        ServiceTypePopupWindow.this.dismiss();
                    }
                }
                return true;
            }
        });
    }
}
