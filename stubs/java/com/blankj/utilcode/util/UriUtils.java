// Stand-in for the Blankj utilcode class of the same name (the support-library line is not served); only the members this code calls.
package com.blankj.utilcode.util;

import android.net.Uri;
import android.os.Build;

import com.pingan.common.core.ZnFileProvider;

import java.io.File;

public final class UriUtils {
    private UriUtils() {
    }

    public static Uri file2Uri(File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return ZnFileProvider.getFileUri(Utils.getApp(), file);
        }
        return Uri.fromFile(file);
    }
}
