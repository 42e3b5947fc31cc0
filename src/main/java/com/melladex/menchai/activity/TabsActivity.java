/*
 * Hosts the app's five main screens (home, classify, cart, account, more) as tabs, each an
 * embedded activity started by intent. Other code can change tabs by posting a CHANGE_TAB message
 * to the static handler_, or by setting the static index_ before this activity is created or
 * resumed. Taps on the cart and account tabs are intercepted so a user who is not logged in is
 * sent to login instead. lastTabIndex_ and currentTabIndex_ record the previous and the current
 * tab. On creation it also starts an update check.
 */
package com.melladex.menchai.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.account.AcountActivity;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.UserUtil;
import com.umeng.update.UmengUpdateAgent;

public class TabsActivity extends TabActivity implements
		TabHost.OnTabChangeListener {
	static final String TAG = "TabsActivity";
	/**
	 * Message code for handler_; arg1 carries the tab index, for example arg1 = 4 shows "more".
	 */
	public static final int CHANGE_TAB = 213;
	public static final int AUTO_LOGIN = 123456;
	private TabHost tabHost_ = null;
	private TabWidget tabWidget_ = null;
	/**
	 * Pending tab request, read and reset to 0 in onCreate and onResume; 0 means no request, which
	 * leaves the home tab.
	 */
	public static int index_;
	public static int lastTabIndex_ = 0;
	public static int currentTabIndex_ = 0;
	/**
	 * Replaced in every onCreate, so it always points at the most recently created instance.
	 */
	public static Handler handler_ = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		overridePendingTransition(R.anim.translate_to_left,
				R.anim.translate_to_left_hide);
		setContentView(R.layout.activity_tabs);

		tabHost_ = getTabHost();
		tabWidget_ = tabHost_.getTabWidget();
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = null;
		inflater.inflate(R.layout.tab_shopping_cart, null);
		//首页
		view = inflater.inflate(R.layout.tab_home, null);
		tabHost_.addTab(tabHost_.newTabSpec("home").setIndicator(view)
				.setContent(new Intent(this, HomeActivity.class)));
		//分类
		view = inflater.inflate(R.layout.tab_classify, null);
		tabHost_.addTab(tabHost_.newTabSpec("classify").setIndicator(view)
				.setContent(new Intent(this, ClassifyActivity.class)));
		//购物车
		view = inflater.inflate(R.layout.tab_shopping_cart, null);
		tabHost_.addTab(tabHost_.newTabSpec("cart").setIndicator(view)
				.setContent(new Intent(this, ShoppingCartActivity.class)));
		//账户
		view = inflater.inflate(R.layout.tab_acount, null);
		tabHost_.addTab(tabHost_.newTabSpec("space").setIndicator(view)
				.setContent(new Intent(this, AcountActivity.class)));
		//更多
		view = inflater.inflate(R.layout.tab_more, null);
		tabHost_.addTab(tabHost_.newTabSpec("more").setIndicator(view)
				.setContent(new Intent(this, MoreActivity.class)));
		// Shrinks the host's bottom padding by 5 pixels.
		tabHost_.setPadding(tabHost_.getPaddingLeft(),
				tabHost_.getPaddingTop(), tabHost_.getPaddingRight(),
				tabHost_.getPaddingBottom() - 5);

		tabHost_.setOnTabChangedListener(this);

		handler_ = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case CHANGE_TAB:
					tabHost_.setCurrentTab(msg.arg1);
					break;
				}
				// Returning false lets the Handler's own handleMessage run as well.
				return false;
			}
		});

		// Replaces the tab's default click handling, so without a login the tab never switches.
		tabWidget_.getChildTabViewAt(2).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (UserUtil.isLogin(TabsActivity.this)) {
							lastTabIndex_ = currentTabIndex_;
							currentTabIndex_ = 2;
							tabHost_.setCurrentTab(2);
						} else {
							UserUtil.jumpToLogin(TabsActivity.this);
						}
					}
				});

		tabWidget_.getChildTabViewAt(3).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (UserUtil.isLogin(TabsActivity.this)) {
							lastTabIndex_ = currentTabIndex_;
							currentTabIndex_ = 3;
							tabHost_.setCurrentTab(3);
						} else {
							UserUtil.jumpToLogin(TabsActivity.this);
						}
					}
				});


		// For example, index_ = 3 opens the account tab once, and the reset stops later resumes
		// from reopening it.
		if (index_ > 0) {
			tabHost_.setCurrentTab(index_);
			index_ = 0;
		} else {
			tabHost_.setCurrentTab(0);
		}
		initService();
	}

	@Override
	public void onTabChanged(String tabId) {
		// The old current index must be saved before it is overwritten.
		lastTabIndex_ = currentTabIndex_;
		currentTabIndex_ = tabHost_.getCurrentTab();
		LogUtil.showLog(TAG, tabId);
		LogUtil.showLog(TAG, "currentTab index:" + currentTabIndex_);
	}

	@Override
	protected void onDestroy() {
		LogUtil.showPrint(" tables Ondestroy");
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (tabHost_ != null) {
			// Same request handling as in onCreate, for when an existing instance comes back to
			// the front.
			if (index_ > 0) {
				tabHost_.setCurrentTab(index_);
				index_ = 0;
			}
		}
	}

	private void initService() {
		LogUtil.showPrint(" initService ");
		// Allows the update check over any network, not only Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
	}
}
