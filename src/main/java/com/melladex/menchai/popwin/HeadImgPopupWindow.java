/*
 * Bottom sheet with close, paizhao and xiangce buttons: close dismisses it, and the other two both
 * go to the caller's listener, which receives the clicked view. A touch released above the top of
 * pop_headimg_layout also dismisses it.
 */
package com.melladex.menchai.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.melladex.menchai.R;

/**
 * 弹出更换头像UI PopWindow
 */
public class HeadImgPopupWindow extends PopupWindow {

	private View mMenuView;
	private Button close, paizhao, xiangce;

	/**
	 * This class never dismisses after paizhao or xiangce clicks; it only hands them to
	 * itemsOnClick.
	 */
	public HeadImgPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_headimg, null);

		close = (Button) mMenuView.findViewById(R.id.close);

		paizhao = (Button) mMenuView.findViewById(R.id.paizhao);
		xiangce = (Button) mMenuView.findViewById(R.id.xiangce);

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HeadImgPopupWindow.this.dismiss();
			}
		});
		paizhao.setOnClickListener(itemsOnClick);
		xiangce.setOnClickListener(itemsOnClick);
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
				
				// Dismisses when the release point lies above the layout's top edge: with top =
				// 300 px, releasing at y = 120 closes it and y = 400 does not. Returning true
				// consumes every touch.
				int height = mMenuView.findViewById(R.id.pop_headimg_layout)
						.getTop();
				
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						HeadImgPopupWindow.this.dismiss();
					}
				}
				return true;
			}
		});

	}

}
