// Stand-in for the Blankj utilcode class of the same name (the support-library line is not served); only the members this code calls.
package com.pablankj.utilcode.util;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }
}
