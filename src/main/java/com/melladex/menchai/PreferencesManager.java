package com.melladex.menchai;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences: whether push messages are shown, the first-run
 * flags and the places the subscribe screens remember.
 */
public class PreferencesManager {

	private static final String PREFERENCES_NAME = "menchai";
	private static final String KEY_SHOW_MESSAGE = "show_message";
	private static final String KEY_FIRST_TIME = "first_time";
	private static final String KEY_FIRST_LOCKER = "first_locker";

	private SharedPreferences preferences;

	private PreferencesManager(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The settings of the running application. Android keeps one SharedPreferences per name, so
	 * every instance reads and writes the same values.
	 */
	public static PreferencesManager getInstance() {
		return new PreferencesManager(AppApplication.getInstance());
	}

	/** Whether push messages become notifications; on until the user turns it off. */
	public boolean isShowMessage() {
		return preferences.getBoolean(KEY_SHOW_MESSAGE, true);
	}

	/** Turns the message setting over: on becomes off and off becomes on. */
	public void chageMessageSetting() {
		preferences.edit().putBoolean(KEY_SHOW_MESSAGE, !isShowMessage()).commit();
	}

	/** True until setFirstTime(false): the app has not yet been started once. */
	public boolean getFirstTime() {
		return preferences.getBoolean(KEY_FIRST_TIME, true);
	}

	public void setFirstTime(boolean firstTime) {
		preferences.edit().putBoolean(KEY_FIRST_TIME, firstTime).commit();
	}

	/** True until setFirstLocker(false): the locker screen has not yet been opened. */
	public boolean getFirstLocker() {
		return preferences.getBoolean(KEY_FIRST_LOCKER, true);
	}

	public void setFirstLocker(boolean firstLocker) {
		preferences.edit().putBoolean(KEY_FIRST_LOCKER, firstLocker).commit();
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}
