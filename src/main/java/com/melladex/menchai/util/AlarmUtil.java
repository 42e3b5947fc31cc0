/*
 * Schedules a service to be started by AlarmManager, once or repeatedly, at wall-clock time with
 * the power to wake the device, and checks whether a matching service PendingIntent exists. Both
 * scheduling methods build the same kind of PendingIntent: request code 0, flags 0 and an explicit
 * intent to the target class. So for one target they share an identity, and a later call replaces
 * an earlier alarm.
 */
package com.melladex.menchai.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmUtil {

	// 1分钟，2分钟，3分钟，5分钟，10分钟，20分钟

	public static final int MIN_DURATION_1 = 60;
	public static final int MIN_DURATION_2 = 60 * 2;
	public static final int MIN_DURATION_3 = 60 * 3;
	public static final int MIN_DURATION_5 = 60 * 5;
	public static final int MIN_DURATION_10 = 60 * 10;
	public static final int MIN_DURATION_20 = 60 * 20;
	public static final int SHORT_DURATION = 60 * 60;
	public static final int LONG_DURATION = 60 * 60 * 10;
	public static final int CUSTOM_DURATION = 60 * 60 * 2;

	private static AlarmUtil mInstance = null;

	private AlarmUtil() {
	}

	public static AlarmUtil getInstance() {
		if (mInstance == null) {
			mInstance = new AlarmUtil();
		}
		return mInstance;
	}

	/**
	 * 为服务设置循环闹钟
	 * 
	 * @param target
	 *            目标服务
	 * @param startSecondTime
	 *            第一次启动距离现在的时间
	 * @param duration
	 *            后续每次执行的间隔时间
	 */
	public void setRepeatAlarm(Context context, Class<?> target, int startSecondTime, int duration) {

		AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, target);
		LogUtil.showPrint("注册时钟：" + target);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 获得PendingIntent，并先取消已有的定时器
		PendingIntent mPendingIntent = PendingIntent.getService(context, 0, intent, 0);
		// Cancelling first clears any alarm holding an equal PendingIntent, so registering one
		// target again leaves a single schedule.
		mAlarmManager.cancel(mPendingIntent);

		long interval = 1000L * duration; // 间隔多长时间执行定时器服务
		// Seconds become milliseconds in long arithmetic. With startSecondTime 30 and duration
		// 300, the first run is at now + 30000 ms, then every 300000 ms.
		long triggerAtMillis = System.currentTimeMillis() + startSecondTime * 1000L; // 多长时间以后启动
		mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, interval, mPendingIntent);
	}

	/**
	 * 为服务设置闹钟
	 * 
	 * @param target
	 *            目标服务
	 * @param startSecondTime
	 *            启动距离现在的时间
	 */
	public void setAlarm(Context context, Class<?> target, int startSecondTime) {

		Intent intent = new Intent(context, target);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
		long triggerAtTime = System.currentTimeMillis() + startSecondTime * 1000L;

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);

	}


	/**
	 * 判断某个service或alarm是否已存在
	 */
	public boolean alarmIsSet(Context context, Intent intent) {
		// FLAG_NO_CREATE returns null instead of creating one. This reports whether a matching
		// PendingIntent exists, not whether AlarmManager still holds an alarm for it.
		return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_NO_CREATE) != null;
	}

}
