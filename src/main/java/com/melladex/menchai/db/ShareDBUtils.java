/*
 * Saves and reads shared-content data in the ORMLite table for ContentBean. The DAO is built once
 * by the first constructor call and stored in a static field that every instance reuses.
 * contentCreateUpdate can empty the table first, so that one row remains. getDbContentData returns
 * the first row of a query over the whole table.
 */
package com.melladex.menchai.db;

import android.content.Context;

import com.melladex.menchai.bean.ContentBean;
import com.melladex.menchai.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class ShareDBUtils {
	/**
	 * Shared by all instances and set only by the first constructor call, made while it is still
	 * null.
	 */
	public static Dao<ContentBean, Integer> dao = null;
	private DBHelper dbHelper;

	public ShareDBUtils(Context context) {
		if (dao == null) {
			dbHelper = new DBHelper(context);
			try {
				dao = dbHelper.getDao(ContentBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}

	/***
	 * 更新或者插入分享内容
	 * 
	 * @param isClear
	 *            true表示删除之前的所有插入一个
	 * @param bean
	 * @return
	 */
	public CreateOrUpdateStatus contentCreateUpdate(boolean isClear,
			ContentBean bean) {

		CreateOrUpdateStatus createOrUpdateStatus = null;
		try {
			// The DeleteBuilder has no where clause, so every ContentBean row is removed before
			// the save.
			if (isClear) {
				DeleteBuilder<ContentBean, Integer> deleteBuilder = dao
						.deleteBuilder();
				deleteBuilder.delete();

			}
			
			// Inserts when the bean's id is new and updates otherwise; the status reports which.
			createOrUpdateStatus = dao.createOrUpdate(bean);
			
			// Used only to log the row count.
			List<ContentBean> queryForAll = dao.queryForAll();
			if (queryForAll != null && queryForAll.size() > 0) {
				LogUtil.showPrint(("list.size0" + queryForAll.size() + ""));
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null when a SQLException was caught.
		return createOrUpdateStatus;

	}


	/***
	 * 获取保存的第一条分享内容
	 * 
	 * @return
	 */
	public ContentBean getDbContentData() {

		List<ContentBean> list;
		ContentBean bean = null;
		try {
			list = dao.queryForAll();
			if (list != null && list.size() > 0) {
				// First row in query order, or null if the table is empty.
				bean = list.get(0);
			}
		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}

		return bean;
	}
}
