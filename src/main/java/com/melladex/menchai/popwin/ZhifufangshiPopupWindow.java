/*
 * Shows a bottom sheet of three payment options and reports the tapped one to the caller's Handler
 * as message 8016. The constructor inflates popwin_zhifu_fangshi, makes the window the click
 * listener for tv_1 to tv_3, and sets size, focus, animation and a dimmed background. onClick
 * turns the view id into an index, sends it as arg1 with the label as obj, then dismisses.
 * Releasing a touch below the top of pop_headimg_layout dismisses the window without a message.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melladex.menchai.R;

/**
 * 支付方式
 */
public class ZhifufangshiPopupWindow extends PopupWindow implements
		OnClickListener {

	private Handler hander_;
	private View mMenuView;

	private TextView tv_1, tv_2, tv_3;

	public ZhifufangshiPopupWindow(Activity context, Handler handler) {
		super(context);
		this.hander_ = handler;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_zhifu_fangshi, null);

		tv_1 = (TextView) mMenuView.findViewById(R.id.tv_1);
		tv_2 = (TextView) mMenuView.findViewById(R.id.tv_2);
		tv_3 = (TextView) mMenuView.findViewById(R.id.tv_3);

		tv_1.setOnClickListener(this);
		tv_2.setOnClickListener(this);
		tv_3.setOnClickListener(this);

		this.setContentView(mMenuView);
		// 初始化popupwindow的大小
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
	
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置半透明的背景图
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// 添加滑动消失的布局监听
		mMenuView.setOnTouchListener(new OnTouchListener() {

			// The threshold is the top of pop_headimg_layout, read on every event. A release below
			// that line closes the window, and every touch is consumed.
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_headimg_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						ZhifufangshiPopupWindow.this.dismiss();
					}
				}
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {
		TextView view = (TextView) v;
		int flag = 0;
		// Only tv_1 to tv_3 carry this listener, so flag comes out as 1, 2 or 3. For example,
		// tapping tv_2 sends Message(8016, 2, 0, label).
		switch (v.getId()) {
		case R.id.tv_1:
			flag = 1;
			break;

		case R.id.tv_2:
			flag = 2;
			break;
		case R.id.tv_3:
			flag = 3;
			break;
		case R.id.tv_4:
			flag = 4;
			break;
		case R.id.tv_5:
			flag = 5;
			break;
		case R.id.tv_6:
			flag = 6;
			break;
		case R.id.tv_7:
			flag = 7;
			break;
		}
		// what 8016 is the same code TuihuanhuoPopupWindow sends, so the two popups differ only by
		// arg1 and text.
		Message msg = hander_.obtainMessage(8016, flag, 0,
				view.getText());
		msg.sendToTarget();
		ZhifufangshiPopupWindow.this.dismiss();

	}
}
