/*
 * Builds a full-width bottom sheet from popwin_servicetel that shows the given number. The
 * constructor wires both buttons and the outside-tap dismissal, so nothing else needs setting up
 * before the popup is shown. The call button and a release in the dimmed area above pop_layout
 * both end in dismiss().
 */
package com.melladex.menchai.popwin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melladex.menchai.R;

/**
 * 客服电话 PopWindow：从底部弹出，显示电话号码，“呼叫”打开拨号界面并填好号码，“取消”关闭。
 */
public class ServicetelPopupWindow extends PopupWindow {

	private View mMenuView;
	private TextView tv_phone;
	private Button btn_call, btn_cancel;

	public ServicetelPopupWindow(final Context context, final String phone) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating without a parent drops the root's own layout sizes, so the popup's width and
		// height are set further down instead.
		mMenuView = inflater.inflate(R.layout.popwin_servicetel, null);

		tv_phone = (TextView) mMenuView.findViewById(R.id.tv_phone);
		btn_call = (Button) mMenuView.findViewById(R.id.btn_call);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);

		tv_phone.setText(phone != null ? phone : "");

		btn_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills in the number in the dialer and places no call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				// Starting an activity from a context that is not an Activity needs a new task,
				// and any context may be passed in here.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 半透明背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// A release above pop_layout closes the popup.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top of pop_layout and the touch y are both in mMenuView coordinates, so y <
				// height means the release fell in the area above the sheet.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consuming ACTION_DOWN as well is what makes the later ACTION_UP reach this
				// listener.
				return true;
			}
		});
	}
}
