/*
 * Replacement for XListView's me.maxwin.view.IXListViewLoadMore (not served by any registry):
 * called when the user reaches the end of a list to load its next page.
 */
package me.maxwin.view;

public interface IXListViewLoadMore {
	void onLoadMore();
}
