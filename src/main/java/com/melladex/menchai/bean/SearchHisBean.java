/*
 * Stores one search keyword and a time. The class serves both as parsed reply data and as a row of
 * an ORMLite table named after the class.
 */
package com.melladex.menchai.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//搜索关键字 (hot words from the server; also the local search history table)
@DatabaseTable
public class SearchHisBean extends BaseBean {

	private static final long serialVersionUID = 637664L;
	/**
	 * ORMLite assigns this id when the row is created, so a new object keeps id 0 until then.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String key_word;
	/**
	 * Stored as a long, so ordering rows by it is a numeric comparison.
	 */
	@DatabaseField
	private long time;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getKey_word() {
		return key_word;
	}
	public void setKey_word(String key_word) {
		this.key_word = key_word;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
}
