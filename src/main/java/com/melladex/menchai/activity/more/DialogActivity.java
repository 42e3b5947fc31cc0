/*
 * Shows the dialog_huancun layout with no title bar and closes itself from a background thread
 * after sleeping 1500 ms. If the sleep is interrupted, the stack trace is printed and the activity
 * stays open.
 */
package com.melladex.menchai.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.melladex.menchai.R;

public class DialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_huancun);
		new Thread() {
			public void run() {
				try {
					sleep(1500);
					finish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			};
		}.start();
	}
	
}
