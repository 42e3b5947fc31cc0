package com.melladex.menchai;

import android.app.Application;

import com.melladex.menchai.bean.RegionBean;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.List;

/**
 * The application. It sets up the image loader that the screens use, and holds the province,
 * city and area picked so far in the region pickers (Region_*_Activity).
 */
public class AppApplication extends Application {

	private static AppApplication instance;

	/** Names of the province, city and county picked so far. */
	public static String check_sheng_ = "";
	public static String check_city_ = "";
	public static String check_xiang_ = "";

	/** The areas last shown by Region_Xian_Activity, sorted by pinyin. */
	public static List<RegionBean> allRegionBean_lists;

	public static AppApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Images are cached on disc in Contents.TEMP_PIC_PATH, which "clear cache" empties.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(new File(Contents.TEMP_PIC_PATH)))
				.build();
		ImageLoader.getInstance().init(config);
	}
}
