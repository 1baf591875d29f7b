// Stand-in for the Blankj utilcode class of the same name (the support-library line is not served); only the members this code calls.
package com.blankj.utilcode.util;

public final class AppUtils {
    private AppUtils() {
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }
}
