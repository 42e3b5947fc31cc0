/*
 * Keeps a keyword search history in the SearchHisBean table. insertHis first deletes any rows with
 * the same key_word, so a repeated search is stored once with the newest bean's data.
 * getSearchHisList reads back at most eight rows ordered by the time column. The first constructor
 * call stores the DAO in a static field that every instance shares. release calls
 * OpenHelperManager.releaseHelper and clears this instance's helper reference.
 */
package com.melladex.menchai.db;

import android.content.Context;

import com.melladex.menchai.bean.SearchHisBean;
import com.melladex.menchai.util.LogUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class SearchHisDBUtils {
	/**
	 * Shared by all instances and set only by the first constructor call, made while it is still
	 * null.
	 */
	public static Dao<SearchHisBean, Integer> dao = null;
	private DBHelper dbHelper;

	public SearchHisDBUtils(Context context) {
		if (dao == null) {
			dbHelper = new DBHelper(context);
			try {
				dao = dbHelper.getDao(SearchHisBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}


	/***
	 * 插入搜索记录，已有相同关键字的先删除
	 * 
	 * @param bean
	 * @return
	 */
	public CreateOrUpdateStatus insertHis(SearchHisBean bean) {

		CreateOrUpdateStatus createOrUpdateStatus = null;
		try {
		
			QueryBuilder<SearchHisBean, Integer>  queryBuilder = dao.queryBuilder();
			Where<SearchHisBean, Integer> where = queryBuilder.where();
			where.eq("key_word",bean.getKey_word());
			List<SearchHisBean> list_ = queryBuilder.query();
			// An empty result means the keyword is new, so the delete is skipped.
			if(list_.size()>0){
				DeleteBuilder<SearchHisBean, Integer> deleteBuilder = dao
						.deleteBuilder();
				Where<SearchHisBean, Integer> wheredel = deleteBuilder.where();
				// The same filter is used on the delete, so only rows with this keyword are
				// removed. Saving "tea" twice leaves a single "tea" row.
				wheredel.eq("key_word",bean.getKey_word());
				deleteBuilder.delete();
			}

			// Inserts or updates by id once the older rows with this keyword have been deleted.
			createOrUpdateStatus = dao.createOrUpdate(bean);

			// Logs the whole table one row at a time, for logging only.
			List<SearchHisBean> queryForAll = dao.queryForAll();
			if (queryForAll != null && queryForAll.size() > 0) {
				LogUtil.showPrint(("list.size0" + queryForAll.size() + ""));
				for (int i = 0; i < queryForAll.size(); i++) {
					SearchHisBean bean_s = queryForAll.get(i);
					LogUtil.showPrint(bean_s.toString());
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return createOrUpdateStatus;

	}

  

	/***
	 * 按时间倒序获取最近8条搜索记录
	 * 
	 * @return
	 */
	public List<SearchHisBean> getSearchHisList() {

	
		List<SearchHisBean> list = null;
		try {
			QueryBuilder<SearchHisBean, Integer> builder = dao.queryBuilder();
			// false sorts in descending order, so rows with the largest time values come first.
			builder.orderBy("time", false);
			// Caps the result at 8 rows; a smaller table returns all of its rows.
			builder.limit(8);
			list =    builder.query();
		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}

		// Null if the query threw, otherwise a list of up to eight rows.
		return list;
	}

	/**
	 * 关闭数据库
	 */
	public void release() {
		// Releases the helper counted by OpenHelperManager. The static DAO is not cleared.
		OpenHelperManager.releaseHelper();
		dbHelper = null;
	}
}
