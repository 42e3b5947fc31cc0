package com.melladex.menchai;

import android.os.Environment;

/**
 * Folders of the app's own files on the device storage. The "clear cache" entry of MoreActivity
 * empties both.
 */
public class Contents {

	public static final String BASE_PATH = Environment.getExternalStorageDirectory().getPath()
			+ "/menchai/";

	/** Files the app keeps, e.g. the pictures picked for upload. */
	public static final String TEMP_FILE_PATH = BASE_PATH + "file/";

	/** The image loader's disc cache (AppApplication). */
	public static final String TEMP_PIC_PATH = BASE_PATH + "pic/";
}
