/*
 * Replacement for XListView's me.maxwin.view.IXListViewRefreshListener (not served by any
 * registry): called when the user pulls a list down to refresh it.
 */
package me.maxwin.view;

public interface IXListViewRefreshListener {
	void onRefresh();
}
