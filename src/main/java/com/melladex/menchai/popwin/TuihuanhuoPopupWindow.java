/*
 * Shows a bottom sheet with two ways to return or exchange goods, and reports the user's choice to
 * the caller's Handler as message 8016. The constructor inflates popwin_tuihuanhuo, sets the two
 * labels by type, wires their clicks and configures the window. Each click sends arg1 1 (first
 * option) or 2 (second option) with the option's label as obj, then dismisses the window. A touch
 * released below the top of pop_headimg_layout also dismisses the window, but sends nothing.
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
 * 退换货
 */
public class TuihuanhuoPopupWindow extends PopupWindow {

	private Handler hander_;
	private View mMenuView;
	private TextView shangmenquhuo, ziti;
	private int type_;// 1退货 2换货

	public TuihuanhuoPopupWindow(Activity context, Handler handler, int type) {
		super(context);
		this.hander_ = handler;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_tuihuanhuo, null);

		shangmenquhuo = (TextView) mMenuView.findViewById(R.id.shangmenquhuo);
		ziti = (TextView) mMenuView.findViewById(R.id.ziti);

		// type 1 gives the return labels, and any other value, not only 2, gives the exchange
		// labels. Only the second label differs between the two cases.
		type_ = type;
		// 退货
		if (type == 1) {
			shangmenquhuo.setText("物流上门取货");
			ziti.setText("自提点退货");
		} else {
			shangmenquhuo.setText("物流上门取货");
			ziti.setText("换货点换货");
		}

		// 设置按钮监听
		shangmenquhuo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// obtainMessage binds the message to hander_, so sendToTarget delivers it on that
				// handler's thread, with the visible label text as obj.
				Message msg = hander_.obtainMessage(8016, 1, 0,
						shangmenquhuo.getText());
				msg.sendToTarget();
				TuihuanhuoPopupWindow.this.dismiss();

			}
		});

		// 设置按钮监听
		ziti.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = hander_.obtainMessage(8016, 2, 0, ziti.getText());
				msg.sendToTarget();
				TuihuanhuoPopupWindow.this.dismiss();
			}
		});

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

			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_headimg_layout)
						.getTop();
				int y = (int) event.getY();
				// Only the release is checked. If the layout's top is at 300, a release at y 420
				// dismisses the window and a release at y 120 leaves it open. Returning true
				// consumes every touch on the content view.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						TuihuanhuoPopupWindow.this.dismiss();
					}
				}
				return true;
			}
		});

	}

}
