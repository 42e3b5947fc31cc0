/*
 * A transparent top-right menu popup with three actions: call customer service, go back and share.
 * The constructor inflates popwin_topright and reads the first saved CommunityBean from the local
 * database to get the service number. It points each icon and its row at onClick. Calling shows a
 * confirmation dialog and then opens the dialer with a tel: URI. Back starts the intent given to
 * setIntents, or TabsActivity if none was given. Share opens a SharePopupWindow at the bottom of
 * the anchor view passed to the constructor. Each of the three actions closes this menu. A release
 * outside the pop_layout box also closes it.
 */
package com.melladex.menchai.popwin;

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
import android.view.ViewGroup.LayoutParams;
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

public class BuyGiftsPopupWindow extends PopupWindow implements
		View.OnClickListener {
	private Context context_;
	private View view;
	/**
	 * Passed on to each SharePopupWindow created by the share action.
	 */
	private Handler hander_;
	private ImageView tv_fanhui;
	private View ll_fanhui;
	private ImageView tv_kefu;
	private View ll_kefu;
	private View ll_fenxiang;
	/**
	 * Root of the inflated layout; the touch listener also uses it to find pop_layout.
	 */
	private View  mMenuView;
	private ImageView tv_fenxiang;

	SharePopupWindow pop;
	RelativeLayout pop_layout;
	private Intent intent1;
	/**
	 * Read once in the constructor. When null, the customer-service action shows no dialog and
	 * only closes the menu.
	 */
	CommunityBean bean;
	private Intent intent2;

	public BuyGiftsPopupWindow(Context context, Handler hander, View view) {
		super(context);
		this.hander_ = hander;
		this.context_ = context;
		this.view = view;
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_topright, null);

		tv_fenxiang = (ImageView) mMenuView.findViewById(R.id.tv_fenxiang);
		tv_fanhui = (ImageView) mMenuView.findViewById(R.id.tv_fanhui);
		tv_kefu = (ImageView) mMenuView.findViewById(R.id.tv_kefu);
		ll_fenxiang = (View) mMenuView.findViewById(R.id.ll_fenxiang);
		ll_fanhui = (View) mMenuView.findViewById(R.id.ll_fanhui);
		ll_kefu = (View) mMenuView.findViewById(R.id.ll_kefu);

		// A database read on the constructing thread; a later change to the community row is not
		// seen by this popup.
		CommunityDBUtils dbUtils_db = new CommunityDBUtils(context);
		bean = dbUtils_db.getDbCommunityData();
		

		ll_fenxiang.setOnClickListener(this);
		tv_fenxiang.setOnClickListener(this);
		tv_fanhui.setOnClickListener(this);
		ll_fanhui.setOnClickListener(this);
		tv_kefu.setOnClickListener(this);
		ll_kefu.setOnClickListener(this);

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
				// The bounds of pop_layout are read on every touch, so a layout change after
				// inflation is reflected.
				int height1 = mMenuView.findViewById(R.id.pop_layout).getTop();
				int height = mMenuView.findViewById(R.id.pop_layout)
						.getBottom();
				int width1 = mMenuView.findViewById(R.id.pop_layout).getLeft();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Only the bottom, top and left edges are tested. With pop_layout at top 10,
					// bottom 200 and left 40, a release at (20, 100) dismisses, and one at (60,
					// 100) does not.
					if (y > height || x < width1 || y < height1) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view.
				return true;
			}
		});

	}


	/**
	 * Stores both intents and swaps the back icon. Passing 0 for iv2 keeps the icon from the
	 * layout.
	 */
	public void setIntents(Intent intent1, Intent intent2,int iv2) {
		this.intent1 = intent1;
		this.intent2 = intent2;
		if(iv2!=0){
			tv_fanhui.setImageResource(iv2);
		}
	}



	/**
	 * 拨打电话确认对话框
	 * 
	 * @param text2
	 * @param phone
	 * @param context2
	 */
	public void showDeleteDialog(String text2, final String phone,
			final Context context2) {
		// The dialog is shown before its window content is replaced by the custom layout, and the
		// buttons are then looked up in that window.
		final AlertDialog dlg = new AlertDialog.Builder(context2).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);

		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		tv_title.setText(text2);
		left.setText("确认联系");
		right.setText("取消");

		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in, and the user still
				// places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + phone));
				// NEW_TASK lets the dialer start even when context2 is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context2.startActivity(intent);
				dlg.dismiss();

			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		case R.id.ll_kefu:
		case R.id.tv_kefu:
			// Without a saved community row there is no number to offer, so the dialog is skipped.
			if (bean != null) {
				showDeleteDialog("是否拨打客服电话："+bean.getKefu_number(), bean.getKefu_number(), context_);
			}

			// The menu closes whether or not the dialog was shown; the dialog is its own window
			// and stays open.
			dismiss();
			break;
		case R.id.ll_fanhui:
		case R.id.tv_fanhui:
			// An intent given through setIntents takes priority; otherwise the user returns to
			// TabsActivity.
			if(intent2!=null){
				context_.startActivity(intent2);
				dismiss();
			}else{
				intent = new Intent(context_, TabsActivity.class);
				context_.startActivity(intent);
				dismiss();
			}
			
			break;
		case R.id.ll_fenxiang:
		case R.id.tv_fenxiang:
			// A new SharePopupWindow is created on each tap and shown at the bottom centre of the
			// anchor view's window.
			pop = new SharePopupWindow(context_, hander_, null);
			pop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			dismiss();
			break;
		default:
			break;
		}
	}

}
