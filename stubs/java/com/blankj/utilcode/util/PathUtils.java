// Stand-in for the Blankj utilcode class of the same name (the support-library line is not served); only the members this code calls.
package com.blankj.utilcode.util;

import android.os.Environment;

import java.io.File;

public final class PathUtils {
    private PathUtils() {
    }

    public static String getExternalStoragePath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        File f = Environment.getExternalStorageDirectory();
        return f == null ? "" : f.getAbsolutePath();
    }

    public static String getInternalAppFilesPath() {
        return Utils.getApp().getFilesDir().getAbsolutePath();
    }
}
