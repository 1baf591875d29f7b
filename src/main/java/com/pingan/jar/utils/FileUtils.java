/*
 * Builds paths under a pingan/zhiniao folder on external storage, creating folders when they are
 * first asked for, and reports on storage state. getRootDir is the base that getSubDir,
 * getCrashDir and the image folders build on. The image folders fall back to the app's internal
 * files dir when external storage is not mounted.
 */
package com.pingan.jar.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.pingan.common.core.log.ZNLog;

import java.io.File;

public class FileUtils {
	/**
	 * The path is returned whether or not creation succeeded.
	 */
	public static String getSubDir(String dirName) {
		String dirStr = getRootDir() + File.separator + dirName;
		File dir = new File(dirStr);
		if (!dir.exists()) {
			// mkdir creates only the last level, which works because getRootDir has just created
			// the parent.
			boolean create = dir.mkdir();
			ZNLog.e("FileUtils", "create dir ->" + dirStr + "; " + create);
		}
		return dir.getPath();
	}


	public static String getRootDir() {
		File root = new File(Environment.getExternalStorageDirectory(),
				"pingan/zhiniao");
		if (!root.exists()) {
			// mkdirs creates every missing level; its result is only logged, and the path is
			// returned either way.
			boolean success = root.mkdirs();
			ZNLog.e("1111111111", "" + success);
		}
		return root.getPath();
	}

	/**
	 * True when no block is available to the app: no free space.
	 */
	public static boolean isStorageEmpty() {
		StatFs statfs = new StatFs(
				Environment.getExternalStorageDirectory().getAbsolutePath());
		long availableBlocks;
		// getAvailableBlocksLong exists only from API 18, so older versions use the int-based
		// call.
		if (Build.VERSION.SDK_INT < 18) {
			availableBlocks = statfs.getAvailableBlocks();

		} else {
			availableBlocks = statfs.getAvailableBlocksLong();

		}

		// A single free block makes this false.
		boolean result = availableBlocks == 0;

		System.out.println("Kapalai----Free---" + availableBlocks
				+ "-----Total----0");

		return result;
	}

	public static boolean isExternalMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static String getImageDir(Context context) {
		File dir;
		if (isExternalMounted()) {
			dir = new File(getRootDir(), "img" + File.separator);
		} else
			dir = context.getFilesDir();


		if (!dir.exists())
			dir.mkdirs();
		return dir.getPath();
	}
	public static String getCrashDir() {
		// Called for its side effect of creating the folder; the returned path is then built again
		// from getRootDir.
		getSubDir("crash");
		return getRootDir() + File.separator + "crash";
	}

	public static String getHeadImageDir(Context context){
		File dir;
		if (isExternalMounted()) {
			dir = new File(getRootDir(), "headimg" + File.separator);
		} else
			dir = context.getFilesDir();


		if (!dir.exists())
			dir.mkdirs();
		return dir.getPath();
	}

}
