/*
 * Bottom sheet, inflated from popwin_taocan, whose boy and girl options report a sex value to
 * ApplyActivity through its static homeHandler_ and then close. boy sends "0" and girl sends "1"
 * as msg.obj with what = 7001, while ServiceTypePopupWindow sends "1" and "2" under the same code.
 * A touch released below the top of pop_layout also dismisses it.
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
import com.melladex.menchai.activity.home.ApplyActivity;

/**
 * 性别选择 PopWindow
 */
public class SexPopupWindow extends PopupWindow {

	private View mMenuView;
	private TextView boy,girl;
	private int sex = 2;

	public SexPopupWindow(Activity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_taocan, null);

		boy = (TextView) mMenuView.findViewById(R.id.boy);
		girl = (TextView) mMenuView.findViewById(R.id.girl);

		boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time; when null the choice is dropped but the sheet still closes.
                if (ApplyActivity.homeHandler_ != null) {
                    Message msg = ApplyActivity.homeHandler_.obtainMessage(
                            7001, "0");
                    msg.sendToTarget();
                }
				SexPopupWindow.this.dismiss();
			}
		});
		girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as boy with payload "1".
                if (ApplyActivity.homeHandler_ != null) {
                    Message msg = ApplyActivity.homeHandler_.obtainMessage(
                            7001, "1");
                    msg.sendToTarget();
                }
				SexPopupWindow.this.dismiss();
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

				// With pop_layout's top at 200 px, a release at y = 500 dismisses and y = 150 does
				// not; every touch is consumed.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						SexPopupWindow.this.dismiss();
					}
				}
				return true;
			}
		});
	}
}
