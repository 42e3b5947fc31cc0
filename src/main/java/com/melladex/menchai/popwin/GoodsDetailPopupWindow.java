/*
 * Shows a small popup menu with three icons on a goods detail screen. The complaint icon opens a
 * ServicetelPopupWindow with the complaint number, anchored to the view passed in. The home icon
 * starts TabsActivity. The customer-service icon asks for confirmation and then opens the dialer.
 * Both phone numbers come from the community record read once from the local database in the
 * constructor. Each icon dismisses this popup after acting, and a release outside the menu area
 * dismisses it too.
 */
package com.melladex.menchai.popwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.TabsActivity;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.db.CommunityDBUtils;

@SuppressLint("ResourceAsColor") 
public class GoodsDetailPopupWindow extends PopupWindow {

	RelativeLayout pop_layout;
	private Intent intent1, intent2;
	private View mMenuView;
	private ImageView tv_tousu;
	private ImageView tv_fanhui;
	private ImageView tv_kefu;
	private Handler hander_;
	private Context context_;
	CommunityBean bean;
	ServicetelPopupWindow servicePop;
	/**
	 * view is only the anchor for the complaint popup, so it must still be attached to a window
	 * when the complaint icon is tapped.
	 */
	public GoodsDetailPopupWindow(Activity context, Handler hander,
			final View view) {
		super(context);
		hander_ = hander;
		context_ = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mMenuView = inflater.inflate(R.layout.popwin_goodsdetail, null);

		tv_tousu = (ImageView) mMenuView.findViewById(R.id.tv_tousu);
		tv_fanhui = (ImageView) mMenuView.findViewById(R.id.tv_fanhui);
		tv_kefu = (ImageView) mMenuView.findViewById(R.id.tv_kefu);
		
		// Read once here, so the numbers shown are the ones stored when the popup was built.
		bean=new CommunityDBUtils(context).getDbCommunityData();

		tv_tousu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new complaint popup is created on each tap and shown before this menu closes.
				servicePop = new ServicetelPopupWindow(context, bean.getComplaint_number());
				servicePop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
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

		tv_kefu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeleteDialog("是否拨打客服电话："+bean.getKefu_number(),bean.getKefu_number(),context);
				// The dialog is built on the activity context rather than on this popup, so it
				// stays open after the popup is dismissed.
				dismiss();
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

		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				int height1 = mMenuView.findViewById(R.id.pop_layout).getTop();
				int height = mMenuView.findViewById(R.id.pop_layout)
						.getBottom();
				int width1 = mMenuView.findViewById(R.id.pop_layout).getLeft();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Dismisses on a release that is below the bottom, above the top, or left of
					// the left edge of pop_layout; the right edge is not checked. With top 20,
					// bottom 200 and left 50, a release at (30, 100) dismisses the popup, but one
					// at (400, 100) does not.
					if (y > height || x < width1 || y < height1) {
						dismiss();
					}
				}
				return true;
			}
		});

	}
	
	/**
	 * Despite its name, this confirms a call to phone, with text as the prompt.
	 */
	public void showDeleteDialog(String text, String phone, Context context) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		// show() runs before setContentView so that the AlertDialog has already installed its own
		// layout. Swapping the two calls would let that layout replace dialog_delete_order.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		tv_title.setText(text);
		// The left button places the call and the right button cancels.
		left.setText("确认联系");
		right.setText("取消");
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// ACTION_DIAL only opens the dialer with the number filled in; nothing is called
				// until the user confirms there. NEW_TASK allows the start from a non-activity
				// context.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +phone));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context. startActivity(intent);
				dlg.dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

}
