/*
 * Stand-in for afinal's net.tsz.afinal.http.AjaxCallBack (not served by any registry): the
 * callbacks of one request. FinalHttp (com.melladex.menchai.util) calls them on the main thread:
 * onStart before the request, then onSuccess with the body or onFailure with the error.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	private boolean progress = true;
	private int rate = 1000;

	public boolean isProgress() {
		return progress;
	}

	public int getRate() {
		return rate;
	}

	public AjaxCallBack<T> progress(boolean progress, int rate) {
		this.progress = progress;
		this.rate = rate;
		return this;
	}

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/**
	 * @param t the cause
	 * @param errorNo the HTTP status code, or 0 when no response arrived
	 * @param strMsg a description of the failure
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
