/*
 * Shows a small popup menu with three icons for the goods list screen. The share icon opens a
 * SharePopupWindow, given the caller's handler and anchored to the passed view. The home icon
 * starts TabsActivity. The cart icon sends a logged-out user to login; otherwise it opens
 * TabsActivity on tab index 2. Every icon dismisses the menu after acting, and a release outside
 * the menu area dismisses it as well.
 */
package com.melladex.menchai.popwin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.TabsActivity;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.util.UserUtil;

@SuppressLint("ResourceAsColor") 
public class GoodsListPopupWindow extends PopupWindow {

	RelativeLayout pop_layout;
	private Intent intent1, intent2;
	private View mMenuView;
	private ImageView tv_fenxiang;
	private ImageView tv_fanhui;
	private ImageView tv_gouwuche;
	private Handler hander_;
	private Context context_;
	CommunityBean bean;

	SharePopupWindow pop;

	/**
	 * view anchors the share popup, and hander is forwarded to it unchanged.
	 */
	public GoodsListPopupWindow(Context context, Handler hander,
			final View view) {
		super(context);
		hander_ = hander;
		context_ = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mMenuView = inflater.inflate(R.layout.popwin_goodslist, null);

		tv_fenxiang = (ImageView) mMenuView.findViewById(R.id.tv_fenxiang);
		tv_fanhui = (ImageView) mMenuView.findViewById(R.id.tv_fanhui);
		tv_gouwuche = (ImageView) mMenuView.findViewById(R.id.tv_gouwuche);

		bean = new CommunityDBUtils(context).getDbCommunityData();

		tv_fenxiang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new share popup is built on each tap. Its third argument is null.
				pop = new SharePopupWindow(context, hander, null);
				pop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				dismiss();
			}
		});
		tv_fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TabsActivity.class);
				context.startActivity(intent);
				dismiss();
			}
		});

		tv_gouwuche.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The login state is checked at tap time rather than at construction, so logging
				// in while the menu is open is taken into account.
				if (!UserUtil.isLogin(context_)) {
					UserUtil.jumpToLogin(context_);
					dismiss();
				} else {
					Bundle bundle = new Bundle();
					// Tab index 2 is sent both in the "index_" extra and in the static
					// TabsActivity.index_, set after startActivity.
					bundle.putInt("index_", 2);
					Intent intent = new Intent();
					intent.setClass(context_, TabsActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
					TabsActivity.index_ = 2;
					dismiss();
				}

			}
		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(0x00000000);

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// Same outside-tap rule as the detail menu. A release below, above or to the left of
		// pop_layout dismisses; one to the right does not.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				int height1 = mMenuView.findViewById(R.id.pop_layout).getTop();
				int height = mMenuView.findViewById(R.id.pop_layout)
						.getBottom();
				int width1 = mMenuView.findViewById(R.id.pop_layout).getLeft();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height || x < width1 || y < height1) {
						dismiss();
					}
				}
				return true;
			}
		});

	}


}
