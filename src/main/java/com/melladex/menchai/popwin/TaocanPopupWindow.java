/*
 * Shows a bottom popup with four options. Tapping an option sends message 7001 to
 * RemoveSubscribeActivity's static handler when that handler is set, then closes the popup. The
 * option's code, "1" to "4", is passed as the message object. A touch released lower than the top
 * of pop_headimg_layout also closes it.
 */
package com.melladex.menchai.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.melladex.menchai.activity.service.RemoveSubscribeActivity;

@SuppressWarnings("unused")
public class TaocanPopupWindow extends PopupWindow {
	private View mMenuView;
	private int sex=2;
	private TextView tv_taocanyi,tv_taocaner,tv_mianbao,tv_huoche;
	

	public TaocanPopupWindow(Activity context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_sex, null);
		tv_taocanyi = (TextView) mMenuView
				.findViewById(R.id.tv_taocanyi);
		tv_taocaner = (TextView) mMenuView
				.findViewById(R.id.tv_taocaner);
		tv_mianbao = (TextView) mMenuView
				.findViewById(R.id.tv_mianbao);
		tv_huoche = (TextView) mMenuView
				.findViewById(R.id.tv_huoche);

		// The four options send the codes "1", "2", "3" and "4" in that order. With no handler
		// set, a tap only closes the popup.
		tv_taocanyi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(RemoveSubscribeActivity.handler_!=null){
					Message msg = RemoveSubscribeActivity.handler_.obtainMessage(7001, "1");
					msg.sendToTarget();
				}
				dismiss();
			}
		});
		tv_taocaner.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(RemoveSubscribeActivity.handler_!=null){
					Message msg = RemoveSubscribeActivity.handler_.obtainMessage(7001, "2");
					msg.sendToTarget();
				}
				dismiss();
			}
		});
		tv_mianbao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(RemoveSubscribeActivity.handler_!=null){
					Message msg = RemoveSubscribeActivity.handler_.obtainMessage(7001, "3");
					msg.sendToTarget();
				}
				dismiss();
			}
		});
		tv_huoche.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(RemoveSubscribeActivity.handler_!=null){
					Message msg = RemoveSubscribeActivity.handler_.obtainMessage(7001, "4");
					msg.sendToTarget();
				}
				dismiss();
			}
		});
		

		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only the vertical position is tested: a release whose y is greater than the
				// layout's top closes the popup. Returning true consumes every touch.
				int height = mMenuView.findViewById(R.id.pop_headimg_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}
}
