/*
 * Builds the "more" settings screen, with rows for account, cache clearing, help, about, the
 * welcome page, a message switch and a customer-service call. On each resume it shows the account
 * row only for a logged-in user, reloads the stored community for the service number, and starts a
 * background thread that sums two temp directories. The thread posts the byte total to handler_ as
 * what 10001. handler_ stores it in size and shows it in megabytes. onClick reads size to decide
 * whether to offer clearing, and clearing empties both directories and then measures again.
 */
package com.melladex.menchai.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.Contents;
import com.melladex.menchai.PreferencesManager;
import com.melladex.menchai.R;
import com.melladex.menchai.StartActivity;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.more.AboutActivity;
import com.melladex.menchai.activity.more.MyAccountActivity;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.UserUtil;
import com.melladex.menchai.widget.MyTitleView;

import java.io.File;

public class MoreActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private MyTitleView mMyTitleView;
	private LinearLayout ll_zhanghu, ll_qingchu, ll_bangzhu, ll_guanyu,
			ll_huanying,ll_kefu;
	private TextView tv_dianhua;
	private ImageView iv_xiaoxi;
	private UserBean user;

	/**
	 * The two directories that are measured and cleared as cache.
	 */
	private File file1;
	private File file2;
	/**
	 * Mirrors the stored message preference that the switch image shows.
	 */
	private boolean isChecked = false;
	private TextView tv_yishiyong;
	CommunityBean community;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		context = this;
		user = new UserDBUtils(context).getDbUserData();
		file1 = new File(Contents.TEMP_FILE_PATH);
		file2 = new File(Contents.TEMP_PIC_PATH);
		findViews();
		setListeners();
		setMessageImg();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so a login made on another screen shows the account row on
		// return.
		if(UserUtil.isLogin(context)){
			ll_zhanghu.setVisibility(View.VISIBLE);
		}else{
			ll_zhanghu.setVisibility(View.GONE);
		}
		community=new CommunityDBUtils(context).getDbCommunityData();
		// When no community is stored, the phone label keeps whatever text it had.
		if(community!= null){
			tv_dianhua.setText("客服电话:"+community.getKefu_number());
		}
		setData();
	}

	// Computes the cache size off the UI thread and posts it to handler_
	private void setData() {
		new Thread() {

			@Override
			public void run() {
				float size1 = getFolderSize(file1);
				float size2 = (float) getFolderSize(file2);
				float size = size1 + size2;

				Message msg = handler_.obtainMessage();
				msg.obj = Float.valueOf(size);
				msg.what = 10001;
				handler_.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Cache size in bytes, 0 until the first measurement arrives; read by the clear-cache click.
	 */
	float size;
	/**
	 * Built during activity creation, so this Handler is bound to the main thread and may update
	 * views.
	 */
	protected Handler handler_ = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 10001:
				size = (Float) msg.obj;
				// Shows the size only above 1 MB, rounded to two decimals: 3,670,016 bytes gives
				// 3.5 MB, Math.round(350)/100 = 3.5, and the label reads "(已使用3.5M)".
				if ((size / (1024 * 1024)) > 1) {
					float tem = (Math.round(size / (1024 * 1024)*100))/(float)100 ;
					tv_yishiyong.setText("(已使用"+tem+"M)");
				} else {
					tv_yishiyong.setText("");
				}
				break;
			}
			// Every message is then also passed to handleMsg.
			handleMsg(msg);
		};
	};

	/**
	 * The custom layout is put into the dialog window after show(), and btn_left acts as confirm.
	 */
	public void showDeleteDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText("是否确认清除缓存？");
		Button ok = (Button) window.findViewById(R.id.btn_left);
		ok.setText("确认");
		Button cancel = (Button) window.findViewById(R.id.btn_right);
		cancel.setText("取消");

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only the second call passes type 1, so the size is measured again once, after
				// both directories are emptied.
				deleteFilesByDirectory(file1, 0);
				deleteFilesByDirectory(file2, 1);

				showToastMsg("清除成功");
				dlg.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	/**
	 * Sums file lengths recursively through subdirectories. listFiles returns null for a missing
	 * path or a non-directory, and the resulting exception is caught, so such a path counts as 0;
	 * an empty directory also returns 0.
	 */
	public static long getFolderSize(File file) {
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			if(fileList.length != 0){
				for (int i = 0; i < fileList.length; i++) {
					if (fileList[i].isDirectory()) {
						size = size + getFolderSize(fileList[i]);
					} else {
						size = size + fileList[i].length();
					}
				}
				return size;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		exitBy2Click();
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("更多");
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftButtonVisibility(View.INVISIBLE);
		ll_zhanghu = (LinearLayout) findViewById(R.id.ll_zhanghu);
		ll_qingchu = (LinearLayout) findViewById(R.id.ll_qingchu);
		ll_bangzhu = (LinearLayout) findViewById(R.id.ll_bangzhu);
		ll_guanyu = (LinearLayout) findViewById(R.id.ll_guanyu);
		ll_huanying = (LinearLayout) findViewById(R.id.ll_huanying);
		iv_xiaoxi = (ImageView) findViewById(R.id.iv_xiaoxi);
		tv_dianhua = (TextView) findViewById(R.id.tv_dianhua);
		tv_yishiyong = (TextView) findViewById(R.id.tv_yishiyong);
		ll_kefu = (LinearLayout) findViewById(R.id.ll_kefu);
		
	}

	@Override
	protected void setListeners() {
		ll_zhanghu.setOnClickListener(this);
		ll_qingchu.setOnClickListener(this);
		ll_bangzhu.setOnClickListener(this);
		ll_guanyu.setOnClickListener(this);
		ll_huanying.setOnClickListener(this);
		iv_xiaoxi.setOnClickListener(this);
		ll_kefu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_zhanghu:
			jumpToPage(MyAccountActivity.class);
			break;

		case R.id.ll_qingchu:
			// The division is in float, so any non-zero byte count passes; 100 bytes opens the
			// dialog even though the label is blank below 1 MB.
			if (size / (1024 * 1024) > 0) {
				showDeleteDialog();
			} else {
				showToastMsg("没有缓存可以清理啦");
			}
			break;
		case R.id.iv_xiaoxi:
			// Flips the stored preference first, then redraws the switch from it.
			PreferencesManager.getInstance().chageMessageSetting();
			setMessageImg();
			
			break;
		case R.id.ll_bangzhu:
			// The help page opens in TWActivity, with the address passed as the "url" extra.
			Intent intent=new Intent(context, TWActivity.class);
			intent.putExtra("url", URLS.USER_GARD);
			startActivity(intent);
			
			break;
		case R.id.ll_guanyu:
			jumpToPage(AboutActivity.class);
			break;
		case R.id.ll_huanying:
			jumpToPage(StartActivity.class);
			break;
		case R.id.ll_kefu:
			// With no stored community, the tap does nothing.
			if(community!=null)
				showDeleteDialog("是否拨打客服电话："+community.getKefu_number(), community.getKefu_number(), context);
			break;
		default:
			break;
		}
	}

	private void setMessageImg() {
		isChecked = PreferencesManager.getInstance().isShowMessage();
		if (isChecked) {
			iv_xiaoxi.setImageResource(R.drawable.switch_on);
		} else {
			iv_xiaoxi.setImageResource(R.drawable.switch_off);
		}
	}

	/**
	 * Offers the same clearing as showDeleteDialog, using a standard AlertDialog.
	 */
	private void showDialog() {
		new AlertDialog.Builder(context)
				.setTitle("系统提示")
				.setMessage("是否确认清楚缓存")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								deleteFilesByDirectory(file1, 0);
								deleteFilesByDirectory(file2, 1);
								dialog.dismiss();
								showToastMsg("清除成功");
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();

	}

	// Deletes the direct children of the directory; type 1 refreshes the shown cache size
	private void deleteFilesByDirectory(File file, int type) {
		// A missing path or a non-directory skips deletion, yet type 1 still measures again.
		if (file != null && file.exists() && file.isDirectory()) {
			for (File item : file.listFiles()) {
				// File.delete returns false for a subdirectory that still has contents, so such
				// folders stay; each result is only printed.
				boolean flag = item.delete();
				System.out.println("flag"+flag);
			}
		}
		if (type == 1){
			setData();
		}
	}
	
	/**
	 * Asks for confirmation before opening the dialer with the service number filled in.
	 */
	public void showDeleteDialog(String text,final String phone,
			final Context context) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		Button ok = (Button) window.findViewById(R.id.btn_left);
		Button cancel = (Button) window.findViewById(R.id.btn_right);

		tv_title.setText(text);
		ok.setText("确认联系");
		cancel.setText("取消");
		
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills in the dialer and places no call, so no call permission
				// is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
				// NEW_TASK lets the dial intent start from a context that is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				dlg.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
}
