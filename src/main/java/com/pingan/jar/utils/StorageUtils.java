package com.pingan.jar.utils;

import android.os.Environment;

/**
 * Shares the same check as FileUtils.isExternalMounted.
 */
public class StorageUtils {
	
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

}
