package app.device;

import android.content.Context;

/**
 * The device's information; CacheHolder keeps one.
 */
public class DeviceInfo {

    /**
     * Nothing is kept from the context, so holding a DeviceInfo keeps no reference to it.
     */
    public DeviceInfo(Context context) {
    }
}
