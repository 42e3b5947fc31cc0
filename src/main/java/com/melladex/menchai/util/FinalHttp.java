package com.melladex.menchai.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Posts form fields to a url and answers through an AjaxCallBack, in the way the api classes use
 * it (see the comment on api/GoodsApi). The request runs on a background thread with
 * HttpURLConnection, which honours the JVM proxy settings (http.proxyHost/http.proxyPort). The
 * callback methods always run on the main thread: onStart before the request, then either
 * onSuccess with the body as a String or onFailure with the error.
 */
public class FinalHttp {

	/** Connect and read timeout in milliseconds. */
	private static final int TIMEOUT = 10 * 1000;

	private static final String CHARSET = "UTF-8";

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		private int count = 0;

		@Override
		public synchronized Thread newThread(Runnable r) {
			Thread t = new Thread(r, "FinalHttp #" + (++count));
			// Pending requests must not keep the process alive.
			t.setDaemon(true);
			return t;
		}
	});

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public FinalHttp() {
	}

	/** Posts without any form fields. */
	public void post(String url, AjaxCallBack<? extends Object> callBack) {
		post(url, null, callBack);
	}

	/**
	 * Posts params as an application/x-www-form-urlencoded body (UTF-8). The reply body reaches
	 * callBack.onSuccess as a String; an HTTP status of 300 or more, or any I/O error, reaches
	 * callBack.onFailure with the status (0 when no response came) and a message.
	 */
	@SuppressWarnings("unchecked")
	public void post(final String url, final AjaxParams params, final AjaxCallBack<? extends Object> callBack) {
		final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
		if (cb != null) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				cb.onStart();
			} else {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						cb.onStart();
					}
				});
			}
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String body = null;
				Throwable error = null;
				int errorNo = 0;
				String strMsg = null;
				HttpURLConnection conn = null;
				try {
					byte[] data = (params == null ? "" : params.getParamString()).getBytes(CHARSET);
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
					conn.setFixedLengthStreamingMode(data.length);
					OutputStream out = conn.getOutputStream();
					try {
						out.write(data);
					} finally {
						out.close();
					}
					int code = conn.getResponseCode();
					if (code >= 300) {
						errorNo = code;
						strMsg = conn.getResponseMessage();
						error = new IOException("HTTP " + code + " " + strMsg + " for " + url);
					} else {
						body = read(conn.getInputStream(), charsetOf(conn.getContentType()));
					}
				} catch (Throwable e) {
					error = e;
					strMsg = e.getMessage() != null ? e.getMessage() : e.toString();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				if (cb == null) {
					return;
				}
				final String result = body;
				final Throwable t = error;
				final int no = errorNo;
				final String msg = strMsg;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (t == null) {
							cb.onSuccess(result);
						} else {
							cb.onFailure(t, no, msg);
						}
					}
				});
			}
		});
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "").trim();
				}
			}
		}
		return CHARSET;
	}

	private static String read(InputStream in, String charset) throws IOException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			return new String(bos.toByteArray(), charset);
		} finally {
			in.close();
		}
	}
}
