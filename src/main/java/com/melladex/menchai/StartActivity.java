/*
 * Shows the start layout and, on a click of its enterMain view, opens TabsActivity and finishes
 * itself so Back does not return here. onResume and onPause report to MobclickAgent. The
 * BaseActivity hooks are left empty, so the listener set in onCreate is the only one.
 */
package com.melladex.menchai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.TabsActivity;
import com.umeng.analytics.MobclickAgent;

public class StartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(R.layout.activity_starts);
		findViewById(R.id.enterMain).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						enterMainClicked();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void findViews() {
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void setListeners() {
	}

	void enterMainClicked() {
		Intent intent = new Intent(StartActivity.this, TabsActivity.class);
		// If a TabsActivity is already in the task, the activities above it are closed rather than
		// another copy being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
