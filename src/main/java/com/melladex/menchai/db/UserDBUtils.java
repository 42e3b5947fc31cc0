/*
 * Saves and reads the local user record in the ORMLite table for UserBean. The three write methods
 * share one pattern: an optional delete of every row, then one field set on the caller's bean,
 * then createOrUpdate. The field is the login state, the password or the head image. getDbUserData
 * returns the first stored row, so clearing before each write keeps that row the current user. The
 * DAO is built once by the first constructor call and held in a static field shared by all
 * instances. release hands the helper back to OpenHelperManager.
 */
package com.melladex.menchai.db;

import android.content.Context;

import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.util.LogUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class UserDBUtils {
	/**
	 * Shared by all instances and set only by the first constructor call, made while it is still
	 * null.
	 */
	public static Dao<UserBean, Integer> dao = null;
	private DBHelper dbHelper;

	public UserDBUtils(Context context) {
		if (dao == null) {
			dbHelper = new DBHelper(context);
			try {
				dao = dbHelper.getDao(UserBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}

	/***
	 * 更新或者插入用户信息
	 * 
	 * @param isClear
	 *            true表示删除之前的所有插入一个
	 * @param bean
	 * @return
	 */
	public CreateOrUpdateStatus userCreateUpdate(boolean isClear,
			UserBean bean,boolean login_state) {

		CreateOrUpdateStatus createOrUpdateStatus = null;
		try {
			// With isClear true every user row is deleted, so after the save the table holds only
			// this bean.
			if (isClear) {
				DeleteBuilder<UserBean, Integer> deleteBuilder = dao
						.deleteBuilder();
				deleteBuilder.delete();

			}
			// The caller's bean is changed before the save, so the new login state shows on that
			// object even if the save throws.
			bean.setLogin_state(login_state);
			createOrUpdateStatus = dao.createOrUpdate(bean);

			List<UserBean> queryForAll = dao.queryForAll();
			if (queryForAll != null && queryForAll.size() > 0) {
				LogUtil.showPrint(("list.size0" + queryForAll.size() + ""));
				// Logs the full list through toString.
				LogUtil.showPrint("list" + queryForAll.toString());
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return createOrUpdateStatus;

	}

	/***
	 * 修改密码
	 * 
	 * @param isClear
	 *            true表示删除之前的所有插入一个
	 * @param bean
	 * @return
	 */
	public CreateOrUpdateStatus userCreateUpdatePWD(boolean isClear,
			UserBean bean, String pwd) {

		CreateOrUpdateStatus createOrUpdateStatus = null;
		try {
			if (isClear) {
				DeleteBuilder<UserBean, Integer> deleteBuilder = dao
						.deleteBuilder();
				deleteBuilder.delete();

			}
			// The password is written onto the passed bean and then saved; with isClear false,
			// other user rows are kept.
			bean.setPassword(pwd);
			createOrUpdateStatus = dao.createOrUpdate(bean);

		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null if the delete or the save threw.
		return createOrUpdateStatus;

	}

	/***
	 * 修改头像
	 * 
	 * @param isClear
	 *            true表示删除之前的所有插入一个
	 * @param bean
	 * @return
	 */
	public CreateOrUpdateStatus userCreateUpdateImg(boolean isClear,
			UserBean bean, String img) {

		CreateOrUpdateStatus createOrUpdateStatus = null;
		try {
			if (isClear) {
				DeleteBuilder<UserBean, Integer> deleteBuilder = dao
						.deleteBuilder();
				deleteBuilder.delete();

			}
			// Sets the head image on the caller's bean, which is changed even when the later save
			// fails.
			bean.setHead_img(img);

			createOrUpdateStatus = dao.createOrUpdate(bean);

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return createOrUpdateStatus;

	}

	/***
	 * 获取保存的第一条用户信息
	 * 
	 * @return
	 */
	public UserBean getDbUserData() {

		List<UserBean> list;
		UserBean bean = null;
		try {
			list = dao.queryForAll();
			if (list != null && list.size() > 0) {
				// Picks the first row; other write paths with isClear false can leave several rows
				// stored.
				bean = list.get(0);
			}
		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}

		// Null when the table is empty or the query threw.
		return bean;
	}

	/**
	 * 关闭数据库
	 */
	public void release() {
		// Releases the helper held by OpenHelperManager. The static DAO stays set for later
		// instances.
		OpenHelperManager.releaseHelper();
		dbHelper = null;
	}
}
