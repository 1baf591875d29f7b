/*
 * Resolves a device id once per process and caches it in a static field. It looks in the tdid
 * preferences first, then device_id in the default preferences, then the device_config file under
 * the root dir, and finally generates a new id. An id from the fallback path is always saved on a
 * background executor; a tdid id is saved only when the file is missing.
 */
package com.pingan.jar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import base.common.thread.executor.ExecutorProvider;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.log.ZNLog;

import java.io.File;
import java.util.UUID;

public class DeviceIdUtils {
    /**
     * Null or empty means the id is not resolved yet; once it is set, later calls return it
     * without reading storage.
     */
    private static String cachedDeviceId;

    public DeviceIdUtils() {
    }

    public static String getDeviceId(Context context) {
        if(!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        } else {
            SharedPreferences preferences;
            try {
                // An exception anywhere in this block leaves whatever was read, and the empty
                // check below then decides whether the fallback runs.
                preferences = Utils.getApp().getSharedPreferences("tdid", Context.MODE_WORLD_READABLE);
                cachedDeviceId = preferences.getString("pref.deviceid.key", "");
                File configFile = new File(FileUtils.getRootDir(), "device_config");
                if(!com.blankj.utilcode.util.FileUtils.isFileExists(configFile)) {
                    if(!TextUtils.isEmpty(cachedDeviceId)) {
                        saveDeviceId(configFile, cachedDeviceId);
                    }
                }
                ZNLog.i("StrUtils", "getDeviceId: 获取天眼id = " + cachedDeviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(TextUtils.isEmpty(cachedDeviceId)) {
                cachedDeviceId = loadOrCreateDeviceId();
            }

            return cachedDeviceId;
        }
    }

    private static String loadOrCreateDeviceId() {
        String deviceId = PrefUtils.getString("device_id", "");
        File configFile = new File(FileUtils.getRootDir(), "device_config");
        // The file is read only when the preferences hold no id.
        if(TextUtils.isEmpty(deviceId) && configFile.exists()) {
            try {
                deviceId = TextFileUtils.readText(configFile);
                ZNLog.i("getDeviceUUID:  from file", deviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(TextUtils.isEmpty(deviceId)) {
            try {
                // the well-known shared emulator Android ID is not used as a prefix
                String androidId = "9774d56d682e549c".equals(DeviceUtils.getAndroidID())?"":DeviceUtils.getAndroidID();
                // Example: a 16-character Android ID plus 32 UUID hex characters makes 48, cut to
                // 32, which is the whole Android ID followed by 16 UUID characters; with an empty
                // Android ID the result is the UUID alone.
                deviceId = UUID.randomUUID().toString().replace("-", "");
                deviceId = androidId + deviceId;
                deviceId = deviceId.substring(0, Math.min(32, deviceId.length()));
                ZNLog.i("getDeviceUUID: create  id", deviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs on every fallback call, so an id read from the file is also written back into the
        // preferences.
        saveDeviceId(configFile, deviceId);
        return deviceId;
    }

    private static void saveDeviceId(File configFile, String deviceId) {
        // Asynchronous: callers get the id back before it is stored.
        ExecutorProvider.getExecutor().execute(new DeviceIdSaveTask(deviceId, configFile));
    }
}
