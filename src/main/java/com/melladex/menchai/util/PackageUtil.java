/*
 * Queries the PackageManager through a static context that getInstance replaces on every call. It
 * lists apps that can view video and checks whether a package is installed.
 */
package com.melladex.menchai.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取安卓中应用的信息
 */
public class PackageUtil {

	private static PackageUtil instance_ = null;

	private static Context context_ = null;

	private PackageUtil() {

	}

	public static PackageUtil getInstance(Context context) {

		if (instance_ == null) {
			instance_ = new PackageUtil();
		}

		context_ = context;

		return instance_;
	}

	/**
	 * Inner, non-static class, so each instance needs an enclosing PackageUtil; getVideoInfos
	 * creates them.
	 */
	public class InfoBean {
		public Drawable icon;
		public String label;
		public String name;
		public String packageName;
	}

	/**
	 * 获取可以播放视频的应用，本应用排在最前
	 * 
	 * @return 可以播放视频的应用
	 */
	public List<InfoBean> getVideoInfos() {
		PackageManager pm = context_.getPackageManager();

		Intent videoIntent = new Intent(Intent.ACTION_VIEW);
		videoIntent.setType("video/*");

		List<ResolveInfo> list = pm.queryIntentActivities(videoIntent, 0);

		List<InfoBean> infoList = new ArrayList<PackageUtil.InfoBean>();

		for (ResolveInfo rInfo : list) {
			InfoBean bean = new InfoBean();
			bean.label = String.valueOf(rInfo.loadLabel(pm));

			bean.icon = rInfo.loadIcon(pm);
			bean.name = rInfo.activityInfo != null ? rInfo.activityInfo.name : null;
			bean.packageName = rInfo.activityInfo != null ? rInfo.activityInfo.packageName : null;

			// Entries from this app go in at index 0, while others are appended in query order.
			// For results A, Own1, B, Own2 the list becomes Own2, Own1, A, B.
			if (bean.packageName.equalsIgnoreCase(context_.getPackageName())) {
				infoList.add(0, bean);
			} else {
				infoList.add(bean);
			}

		}
		return infoList;
	}

	/**
	 * 判断 手机上是否有安装指定的应用
	 * 
	 * @param packageName
	 *            要判断应用的包名
	 * @return 安装状态 true yi安装，false 未安装
	 */
	public boolean checkApkExist(String packageName) {

		boolean result = false;

		// A null or empty name returns false without a lookup, and a NameNotFoundException also
		// leaves false.
		if (packageName != null && !"".equals(packageName)) {
			try {
				// GET_UNINSTALLED_PACKAGES also matches packages uninstalled with their data kept,
				// which then count as present.
				context_.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				result = true;
			} catch (PackageManager.NameNotFoundException e) {

			}
		}
		return result;

	}

}
