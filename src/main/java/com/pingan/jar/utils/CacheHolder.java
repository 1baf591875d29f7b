/*
 * Lazily builds one DeviceInfo from the application context on the first call, then returns that
 * same object.
 */
package com.pingan.jar.utils;

import com.blankj.utilcode.util.Utils;

import app.device.DeviceInfo;

public class CacheHolder {
    private static DeviceInfo cache;

    public static DeviceInfo getCache() {
        if (cache == null) {
            cache = new DeviceInfo(Utils.getApp().getApplicationContext());
        }
        return cache;
    }
}
