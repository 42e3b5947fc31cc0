/*
 * Shows a bottom sheet of seven return or exchange reasons and reports the tapped one to the
 * caller's Handler as message 8019. The constructor inflates popwin_return_resion and makes the
 * window itself the click listener for tv_1 through tv_7. It then sets the window's size, focus,
 * animation and dimmed background. onClick turns the view id into an index from 1 to 7, sends it
 * as arg1 with the view's text as obj, and dismisses the window. A touch released below the top of
 * pop_headimg_layout dismisses the window without sending a message.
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
 * 退换货原因
 */
public class TuihuanhuoResionPopupWindow extends PopupWindow implements
		OnClickListener {

	private Handler hander_;
	private View mMenuView;

	private TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7;

	public TuihuanhuoResionPopupWindow(Activity context, Handler handler) {
		super(context);
		this.hander_ = handler;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_return_resion, null);

		tv_1 = (TextView) mMenuView.findViewById(R.id.tv_1);
		tv_2 = (TextView) mMenuView.findViewById(R.id.tv_2);
		tv_3 = (TextView) mMenuView.findViewById(R.id.tv_3);
		tv_4 = (TextView) mMenuView.findViewById(R.id.tv_4);
		tv_5 = (TextView) mMenuView.findViewById(R.id.tv_5);
		tv_6 = (TextView) mMenuView.findViewById(R.id.tv_6);
		tv_7 = (TextView) mMenuView.findViewById(R.id.tv_7);

		tv_1.setOnClickListener(this);
		tv_2.setOnClickListener(this);
		tv_3.setOnClickListener(this);
		tv_4.setOnClickListener(this);
		tv_5.setOnClickListener(this);
		tv_6.setOnClickListener(this);
		tv_7.setOnClickListener(this);

		this.setContentView(mMenuView);
		// 初始化popupwindow的大小
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
	
		// Being focusable lets the popup receive key events such as Back while it is shown.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置半透明的背景图
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// 添加滑动消失的布局监听
		mMenuView.setOnTouchListener(new OnTouchListener() {

			// Dismisses only on release, and only when the release point lies below the top of
			// pop_headimg_layout in the content view's coordinates. Returning true consumes the
			// whole gesture.
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_headimg_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						TuihuanhuoResionPopupWindow.this.dismiss();
					}
				}
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {
		// The cast holds because this listener is registered only on the seven TextViews. For
		// example, tapping tv_4 gives flag 4 and sends Message(8019, 4, 0, label). An id not
		// matched by the switch would leave flag at 0.
		TextView view = (TextView) v;
		int flag = 0;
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
		Message msg = hander_.obtainMessage(8019, flag, 0,
				view.getText());
		msg.sendToTarget();
		TuihuanhuoResionPopupWindow.this.dismiss();

	}
}
