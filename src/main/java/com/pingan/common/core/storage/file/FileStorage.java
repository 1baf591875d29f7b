/*
 * Builds storage paths under a fixed base directory and creates subdirectories on demand.
 */
package com.pingan.common.core.storage.file;

import android.text.TextUtils;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;

public class FileStorage {
    // 路径定义
    private static String baseDir = "/examplecorp/examplelearn/sdk/regulatory/";
    private static String logDir = "/Logcat/";

    /**
     * 获取存储地址根目录
     *
     * @param isReserveInternal 当外部存储设备不可用时，是否启用内部存储
     */
    public static String getBasePath(boolean isReserveInternal) {
        // Falls back to the internal files path only when the external path is empty and
        // isReserveInternal is true; if both are empty, it returns an empty string.
        String path = PathUtils.getExternalStoragePath();
        if (TextUtils.isEmpty(path) && isReserveInternal) {
            path = PathUtils.getInternalAppFilesPath();
        }
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path + baseDir;
    }

    public static File getSubDir(String subDirName) {
        // Example: an external base of "/sdcard" gives "/sdcard" + baseDir + "/Logcat/" + "/", and
        // File collapses the repeated slashes; with no external storage, the base is empty.
        File subDir = new File(getBasePath(false) + subDirName + File.separator);
        if (!subDir.exists()) {
            // The mkdirs result is ignored, so the returned File may not exist if creation failed.
            subDir.mkdirs();
        }
        return subDir;
    }

    public static File getLogDir() {
        return getSubDir(logDir);
    }
}
