package com.melladex.menchai.util;

import android.content.Context;
import android.content.Intent;

import com.melladex.menchai.activity.account.LoginActivity;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;

/**
 * Whether a user is logged in, from the user kept in the local database (UserDBUtils).
 */
public class UserUtil {

	/** True when a user is stored and was stored by a login. */
	public static boolean isLogin(Context context) {
		UserBean user = new UserDBUtils(context).getDbUserData();
		return user != null && user.getLogin_state();
	}

	/** Opens the login screen. */
	public static void jumpToLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}
}
