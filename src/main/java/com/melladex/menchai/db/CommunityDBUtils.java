/*
 * Saves and reads community data in the ORMLite table for CommunityBean. The first constructor
 * call builds a DBHelper and stores its DAO in a static field, and every later instance reuses
 * that field. comunityCreateUpdate can empty the table before it writes, which leaves a single
 * row. getDbCommunityData returns the first row of a query over the whole table.
 */
package com.melladex.menchai.db;

import android.content.Context;

import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class CommunityDBUtils {
	/**
	 * Shared by all instances and set only while it is still null, so only the first constructor
	 * call creates a DBHelper.
	 */
	public static Dao<CommunityBean, Integer> dao = null;
	/**
	 * Set only in the instance that created the DAO; later instances leave it null.
	 */
	private DBHelper dbHelper;

	public CommunityDBUtils(Context context) {
		if (dao == null) {
			dbHelper = new DBHelper(context);
			try {
				dao = dbHelper.getDao(CommunityBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}

	/***
	 * 更新或者插入社区数据
	 * 
	 * @param isClear
	 *            true表示删除之前的所有插入一个
	 * @param bean
	 * @return
	 */
	public CreateOrUpdateStatus comunityCreateUpdate(boolean isClear,
			CommunityBean bean) {

		CreateOrUpdateStatus createOrUpdateStatus = null;
		try {
			// The DeleteBuilder has no where clause, so this removes every row before the bean is
			// saved.
			if (isClear) {
				DeleteBuilder<CommunityBean, Integer> deleteBuilder = dao
						.deleteBuilder();
				deleteBuilder.delete();

			}

			// createOrUpdate inserts the bean when its id is not in the table and updates it
			// otherwise; the returned status reports which one happened.
			createOrUpdateStatus = dao.createOrUpdate(bean);

			// This query only feeds the row-count log line.
			List<CommunityBean> queryForAll = dao.queryForAll();
			if (queryForAll != null && queryForAll.size() > 0) {
				LogUtil.showPrint(("list.size0" + queryForAll.size() + ""));
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Stays null when any step throws SQLException.
		return createOrUpdateStatus;

	}


	/***
	 * 获取保存的第一条社区数据
	 * 
	 * @return
	 */
	public CommunityBean getDbCommunityData() {

		List<CommunityBean> list;
		CommunityBean bean = null;
		try {
			list = dao.queryForAll();
			if (list != null && list.size() > 0) {
				// Returns the first row in query order, or null when the table is empty.
				bean = list.get(0);
			}
		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}

		return bean;
	}
}
