// Stand-in for the Blankj utilcode class of the same name (the support-library line is not served); only the members this code calls.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    /**
     * This is null before init; Blankj looks the app up or throws.
     */
    public static Application getApp() {
        return sApp;
    }
}
