/*
 * Network states sent to listeners: WiFi, mobile data (GPRS), or no network.
 */
package com.pingan.common.core.network;

public enum NetworkType {
    /**
     * wifi
     */
    WIFI,
    GPRS,
    NONE
}
