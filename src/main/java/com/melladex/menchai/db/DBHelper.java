/*
 * Opens the app's SQLite database through ORMLite and owns its schema: one table for each of four
 * bean classes, created when the database is first made. Each DB utility class builds one of these
 * helpers to get its DAO. A change of version runs onUpgrade, which drops all four tables and
 * re-creates them through onCreate. Raising DATABASE_VERSION therefore erases all stored user,
 * community, search-history and content rows instead of migrating them.
 */
package com.melladex.menchai.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.ContentBean;
import com.melladex.menchai.bean.SearchHisBean;
import com.melladex.menchai.bean.UserBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {
		private static final String DATABASE_NAME = "menchai.db";


	/**
	 * Raising this value makes an existing installation run onUpgrade, which deletes every stored
	 * row.
	 */
	private static final int DATABASE_VERSION = 11;

	private final String TAG = "DBHelper";

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqlitedb, ConnectionSource connectionSource) {

		try {
			TableUtils.createTable(connectionSource, UserBean.class);
			TableUtils.createTable(connectionSource, CommunityBean.class);
			TableUtils.createTable(connectionSource, SearchHisBean.class);
			TableUtils.createTable(connectionSource, ContentBean.class);

		} catch (SQLException e) {
			// The error is only logged, and tables created before the failing call remain.
			Log.e(TAG, "Unable to create datbases", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqlitedb, ConnectionSource connectionSource, int oldVer, int newVer) {
		try{
			// The true argument ignores errors, so a table that does not exist does not stop the
			// others from being dropped.
			TableUtils.dropTable(connectionSource, UserBean.class, true);
			TableUtils.dropTable(connectionSource, CommunityBean.class, true);
			TableUtils.dropTable(connectionSource, SearchHisBean.class, true);
			TableUtils.dropTable(connectionSource, ContentBean.class, true);
			// Runs only after all four drops, so the tables are rebuilt empty with the current
			// schema.
			onCreate(sqlitedb, connectionSource);  
		} catch (SQLException e) {
			Log.e(TAG, "Unable to drop datbases", e);  
		}
	}
}
