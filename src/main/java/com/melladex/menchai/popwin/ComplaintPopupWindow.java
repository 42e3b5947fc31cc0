/*
 * A full-width bottom popup with three buttons. All of them send clicks to the single listener
 * passed in, so the caller tells them apart by view id. The popup uses the AnimBottom style and a
 * dark translucent background. A touch released above the top edge of pop_headimg_layout closes
 * the window, and the popup does not handle button clicks itself.
 */
package com.melladex.menchai.popwin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.melladex.menchai.R;

public class ComplaintPopupWindow extends PopupWindow {
	private Button btn_maintain, btn_daily, btn_suggest;

	private View mMenuView;

	public ComplaintPopupWindow(Activity context,
			View.OnClickListener itemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_complaint, null);
		btn_maintain = (Button) mMenuView.findViewById(R.id.btn_maintain);
		btn_daily = (Button) mMenuView.findViewById(R.id.btn_daily);
		btn_suggest = (Button) mMenuView.findViewById(R.id.btn_suggest);

		// 设置按钮监听
		btn_maintain.setOnClickListener(itemsOnClick);
		// The same listener is set on all three buttons, so the caller's onClick must switch on
		// the view id.
		btn_daily.setOnClickListener(itemsOnClick);
		btn_suggest.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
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
				// Only the top edge is tested, since the panel sits at the bottom of a full-width
				// window.
				int height1 = mMenuView.findViewById(R.id.pop_headimg_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// A release at y = 50 with the panel top at 300 dismisses, and a release
					// inside the panel does not.
					if (y < height1) {
						dismiss();
					}
				}
				// Returns true, so the root view consumes every touch.
				return true;
			}
		});
	}
}
