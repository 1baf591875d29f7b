package com.pingan.jar.utils.encrypt;

/**
 * Local encryption keys, derived from the device id so they differ per install.
 */
public class KeyUtil {
    private static KeyUtil instance;

    public static synchronized KeyUtil getInstance() {
        if (instance == null) {
            instance = new KeyUtil();
        }
        return instance;
    }

    public String getPrimaryKey() {
        // The prefixes keep the two keys distinct for one device id. Changing a prefix, or a
        // change of device id, changes the key.
        return Md5Utils.md5("primary|" + com.pingan.common.core.http.core.HttpDataSource.getInstance().getDeviceId());
    }

    public String getSecondaryKey() {
        return Md5Utils.md5("secondary|" + com.pingan.common.core.http.core.HttpDataSource.getInstance().getDeviceId());
    }
}
