/*
 * Holds one pending CacheRouterI in a static field. cache replaces it, skip runs it once on the
 * given Activity and then clears it, and clean clears it without running it.
 */
package com.pingan.component.router.cache;

import android.app.Activity;

import com.pingan.common.core.log.ZNLog;

public class CacheRouterHelper {

    private static final String TAG = "CacheRouterHelper";
    private static CacheRouterI mRouterI;

    public static void cache(CacheRouterI routerI) {
        // routerI must be non-null, because its class name is read for the log.
        ZNLog.d(TAG, "cache:" + routerI.getClass().getName());
        mRouterI = routerI;
    }

    public static void clean() {
        mRouterI = null;
        ZNLog.d(TAG, "clean");
    }

    public static void skip(Activity activity) {
        ZNLog.d(TAG, "skip:" + (mRouterI == null ? "" : mRouterI.getClass().getName()));
        if (mRouterI != null) {
            mRouterI.skip(activity);
            clean();
        }
    }
}
