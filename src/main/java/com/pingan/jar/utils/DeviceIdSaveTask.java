/*
 * Background job that stores one device id under device_id in the default preferences and then
 * writes it as text to the given file; any exception is only printed.
 */
package com.pingan.jar.utils;

import java.io.File;

final class DeviceIdSaveTask implements Runnable {
    final String deviceId;
    final File configFile;

    DeviceIdSaveTask(String deviceId, File configFile) {
        this.deviceId = deviceId;
        this.configFile = configFile;
    }

    @Override
    public void run() {
        try {
        	PrefUtils.putString("device_id", deviceId);
            TextFileUtils.writeText(deviceId, configFile.getAbsolutePath(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
