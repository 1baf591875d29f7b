// Stand-in for the Blankj utilcode class of the same name (the support-library line is not served); only the members this code calls.
package com.blankj.utilcode.util;

import android.app.Activity;

import com.pingan.jar.base.PinganBaseApplication;

import java.util.List;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The last started activity of the app's base that is not finishing, or null. */
    public static Activity getTopActivity() {
        List<Activity> activities = PinganBaseApplication.activities;
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity a = activities.get(i);
                if (!a.isFinishing()) return a;
            }
        }
        return null;
    }
}
