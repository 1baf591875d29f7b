/*
 * Broadcast receiver that NetworkMonitor registers below Lollipop; on a connectivity-change
 * broadcast it reads the current network type and dispatches the matching NetworkType to the
 * monitor.
 */
package com.pingan.common.core.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class ConnectivityReceiver extends BroadcastReceiver {
    final NetworkMonitor monitor;

    ConnectivityReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the connectivity-change action is handled, compared ignoring case; any other action
        // is dropped.
        if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkType type;
            // 0 为无网络，1 为 wifi，其余为移动网络
            switch (NetworkUtils.getNetworkType(context)) {
                case 0:
                    type = NetworkType.NONE;
                    break;
                case 1:
                    type = NetworkType.WIFI;
                    break;
                default:
                    type = NetworkType.GPRS;
                    break;
            }
            monitor.dispatch(type);
        }
    }
}
