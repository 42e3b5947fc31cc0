/*
 * Splits a screen's setup into looking up its views and attaching listeners.
 */
package com.melladex.menchai.util;

public interface InitUIView {
	
	/**
	 * 初始化view
	 */
	public void findViews();
	
	/**
	 * 设置监听
	 */
	public void setListeners();

}
