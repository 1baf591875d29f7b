/*
 * Turns ConnectivityManager callbacks into NetworkType events for NetworkMonitor. When a network
 * becomes available, it re-reads the current type through NetworkUtils and dispatches it. When a
 * network is lost, it dispatches NONE. The other overrides only call super and dispatch nothing.
 */
package com.pingan.common.core.network;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Receives every dispatch; NetworkMonitor.init must have set its application field before
     * onAvailable runs, because the type lookup reads it.
     */
    final NetworkMonitor monitor;

    ConnectivityCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        NetworkType type;
        // 0 为无网络，1 为 wifi，其余为移动网络
        switch (NetworkUtils.getNetworkType(monitor.application)) {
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

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        // Dispatches NONE directly, without re-reading the current type as onAvailable does.
        monitor.dispatch(NetworkType.NONE);
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
    }
}
