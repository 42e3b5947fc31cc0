/*
 * A top-right popup for a detail screen, with a collect toggle and a back button. The type
 * argument picks the collect icon: 1 shows top_quxiaoshoucang, 2 shows top_shoucang, and any other
 * value keeps the icon from the layout. A tap on collect sends a message to the static handler_ of
 * CommunityDeatilsActivity, so that handler must exist when the tap happens. This popup does not
 * change its own icon or close itself after the tap; the activity's handler must handle both
 * message codes. Back starts TabsActivity. A release outside pop_layout closes the window.
 */
package com.melladex.menchai.popwin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.TabsActivity;
import com.melladex.menchai.activity.home.CommunityDeatilsActivity;

public class CollectPopupWindow extends PopupWindow  {
	private Context context_;

	private Handler hander_;
	private ImageView tv_fanhui;
	private ImageView  iv_collect;
	/**
	 * Read both when the icon is set and on each collect tap, so the icon and the message code
	 * follow the same value.
	 */
	private int type_;
	private View  mMenuView;
	RelativeLayout pop_layout;
	public CollectPopupWindow(Activity context, Handler hander,int type) {
		super(context);
		this.hander_ = hander;
		this.context_ = context;
		this.type_ = type;
		
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_collect, null);

		iv_collect = (ImageView) mMenuView.findViewById(R.id.iv_collect);
		tv_fanhui = (ImageView) mMenuView.findViewById(R.id.tv_fanhui);
		
		if(type_==1){
			iv_collect.setImageResource(R.drawable.top_quxiaoshoucang);
		}else if(type_==2){
			iv_collect.setImageResource(R.drawable.top_shoucang);
		}

		iv_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Type 1 sends 8002, and every other type, 2 included, sends 8005.
				if(type_==1){
					// obtainMessage takes the message code from the pool, and sendToTarget queues
					// it on that handler's looper.
					Message msg = CommunityDeatilsActivity.handler_.obtainMessage(8002);
					msg.sendToTarget();
				}else{
					Message msg = CommunityDeatilsActivity.handler_.obtainMessage(8005);
					msg.sendToTarget();
				}
				
			}
		});
		tv_fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts TabsActivity without dismissing this popup.
				Intent intent = new Intent(context_, TabsActivity.class);
				context_.startActivity(intent);
				
			}
		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Bounds of pop_layout are read on every touch, relative to the inflated root.
				int height1 = mMenuView.findViewById(R.id.pop_layout).getTop();
				int height = mMenuView.findViewById(R.id.pop_layout)
						.getBottom();
				int width1 = mMenuView.findViewById(R.id.pop_layout).getLeft();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Dismisses on release above the top, below the bottom or left of the left
					// edge; positions to the right are not tested.
					if (y > height || x < width1 || y < height1) {
						dismiss();
					}
				}
				// Consumes every touch on the root view.
				return true;
			}
		});
	}



	


}
