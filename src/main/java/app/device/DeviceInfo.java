package app.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The device's make, model, system version and screen size, read once.
 */
public class DeviceInfo {
    public final String manufacturer;
    public final String model;
    public final int sdkInt;
    public final int screenWidth;
    public final int screenHeight;

    public DeviceInfo(Context context) {
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        sdkInt = Build.VERSION.SDK_INT;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}
