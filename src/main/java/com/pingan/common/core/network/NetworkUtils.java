/*
 * Maps the active connection to the class's int code through the older NetworkInfo API, whose
 * deprecation warning is suppressed.
 */
package com.pingan.common.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network type as the monitor dispatches it: 0 none, 1 wifi, 2 mobile or other.
 */
class NetworkUtils {

    @SuppressWarnings("deprecation")
    static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service, no active network and a network that is not yet
        // connected all count as none.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any type other than wifi, such as ethernet or VPN, falls to 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
