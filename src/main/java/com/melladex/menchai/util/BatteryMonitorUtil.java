/*
 * Tracks battery state by registering a receiver for battery broadcasts and caching the latest
 * extras in fields that getLevel and getStatus read. getInstance must run first, because the
 * constructor reads the static context it stores. start registers the receiver and takes a wake
 * lock, stop undoes both, and the isRegister flag keeps either from running twice in a row. Both
 * use whichever context was passed to getInstance most recently.
 */
package com.melladex.menchai.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.util.Log;

/**
 * 电池监视器工具
 * 
 */
public class BatteryMonitorUtil {

	private final static String TAG = "BatteryUtil";
	private static BatteryMonitorUtil mInstance = null;
	private static Context mContext = null;
	private static BroadcastReceiver mReceiver = null;
	private IntentFilter mFilter = null;
	private PowerManager.WakeLock mWakeLock = null;
	// 是否已经注册
	private boolean isRegister = false;
	// 接收到的电量数
	private int rawlevel = -1;
	// 电池最大值
	private int scale = -1;
	// 状态
	private int status = -1;
	private int health = -1;
	// 等级（百分比）
	private int level = -1;

	private BatteryMonitorUtil() {
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Broadcasts without these extras, such as the low, okay and power-connected
				// actions, set the raw fields to -1.
				rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
				status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
				health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
				// The guard keeps the previous level when extras are missing. rawlevel 45 with
				// scale 100 gives 45; rawlevel 3 with scale 5 gives 60.
				if (rawlevel >= 0 && scale > 0) {
					level = (rawlevel * 100) / scale;
				}
				Log.i(TAG, "rawlevel:" + rawlevel + " scale:" + scale + " status:" + status + " health:"
						+ health + " level:" + level);
			}
		};

		PowerManager mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "BatteryMonitorUtil");
		// Not reference counted, so the single release in stop frees the lock however many
		// acquires came before.
		mWakeLock.setReferenceCounted(false);

	}

	public static BatteryMonitorUtil getInstance(Context context) {
		// Stored before construction because the constructor obtains PowerManager through this
		// context.
		mContext = context;
		if (mInstance == null) {
			mInstance = new BatteryMonitorUtil();
		}
		return mInstance;
	}

	/**
	 * 开启监听器
	 */
	public void start() {
		if (!isRegister) {
			mFilter = new IntentFilter();
			mFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
			mFilter.addAction(Intent.ACTION_BATTERY_LOW);
			mFilter.addAction(Intent.ACTION_BATTERY_OKAY);
			mFilter.addAction(Intent.ACTION_POWER_CONNECTED);
			// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state at once
			// and the fields fill without waiting for a change.
			mContext.registerReceiver(mReceiver, mFilter);
			isRegister = true;
			mWakeLock.acquire();
		}
	}

	/**
	 * 停止监听器
	 */
	public void stop() {
		if (isRegister) {
			mContext.unregisterReceiver(mReceiver);
			isRegister = false;
			mWakeLock.release();
		}
	}

	/**
	 * Stays -1 until a broadcast carrying a level and a positive scale arrives.
	 */
	public int getLevel() {
		return level;
	}

	public int getStatus() {
		return status;
	}

}
