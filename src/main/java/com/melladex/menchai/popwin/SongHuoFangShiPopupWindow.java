/*
 * Bottom sheet offering three delivery options; tapping one sends a message to the caller's
 * Handler and then closes the sheet. The constructor inflates the layout, wires each option and
 * sizes the popup to full width and content height with a dimmed background. It also dismisses
 * when a touch is released below the top of pop_layout.
 */
package com.melladex.menchai.popwin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melladex.menchai.R;

public class SongHuoFangShiPopupWindow extends PopupWindow {

	private View mMenuView;

	private TextView tv_lijisonghuo, tv_yuyuesonghuo, tv_shangmenziti;

	private Handler hander_;

	/**
	 * handler must be non-null, since each option's click calls obtainMessage on it.
	 */
	public SongHuoFangShiPopupWindow(final Activity context, Handler handler) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_songhuofangshi, null);

		tv_lijisonghuo = (TextView) mMenuView
				.findViewById(R.id.tv_lijisonghuo);
		tv_yuyuesonghuo = (TextView) mMenuView
				.findViewById(R.id.tv_yuyuesonghuo);
		tv_shangmenziti = (TextView) mMenuView
				.findViewById(R.id.tv_shangmenziti);
		hander_ = handler;

		// 7106: 选择送货方式的消息，arg1 为所选方式
		tv_lijisonghuo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// arg1 is 1, 2 or 3 for the three options in order, and obj is the view's current
				// text, so the receiver gets the label as shown; sendToTarget then delivers it on
				// the handler's thread before the popup closes.
				Message msg = hander_.obtainMessage(
						7106, 1, 0, tv_lijisonghuo.getText());
				msg.sendToTarget();
				dismiss();
			}
		});

		tv_yuyuesonghuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = hander_.obtainMessage(
						7106, 2, 0, tv_yuyuesonghuo.getText());
				msg.sendToTarget();
				dismiss();
			}
		});

		tv_shangmenziti.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Message msg = hander_.obtainMessage(
						7106, 3, 0, tv_shangmenziti.getText());
				msg.sendToTarget();
				dismiss();
			}
		});

		// 导入布局
		this.setContentView(mMenuView);
		// 设置宽度
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置高度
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

			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Only touches not taken by the clickable options reach this listener; e.g.
					// with the panel top at 300, a release at y 450 dismisses and one at y 120
					// keeps the sheet open.
					if (y > height) {
						dismiss();
					}
				}
				// Consumes every event that reaches the content view, including the ones that do
				// not dismiss.
				return true;
			}
		});

	}
}
