/*
 * Holds process-wide device workaround flags as mutable public static booleans that other code
 * reads directly. The field initializers come before the static block, so they run first and each
 * default is in place before the block runs. The block then reads Build.MANUFACTURER and
 * Build.MODEL, picks one brand handler on UTestMoblieConfig, and lets that handler overwrite flags
 * for specific models. The block runs once, on first use of the class, so later readers see the
 * adjusted values.
 */
package com.pingan.common.core.util.adapter;

import android.os.Build;

import com.pingan.common.core.log.ZNLog;

//主要维护App在各型号手机下UI适配上需特殊处理

public class UTestMobileIssueSettings {
    /**
     * Flags without an initializer start false and become true only when a matching model handler
     * sets them.
     */
    public static boolean IS_SMART_ROTATION;
    public static boolean IS_SUPPORT_FLAG_SECURE = true;
    public static boolean IS_NORLENGTH_BLANK = true;
    public static boolean IS_SUPPORT_VIDEOFRAMERATE = true;
    public static boolean IS_SUPPORT_LAYOUT_MARGIN = true;
    public static boolean IS_SUPPORT_ZOOM = true;
    public static boolean IS_LINESPACING_IN;
    public static boolean IS_GLOBAL_LAYOUT_NORMAL = true;
    public static boolean LIVE_COUNTDOWN_ANI_NORMAL = true;
    public static boolean SUPPORT_BACKGROUND = true;
    public static boolean IS_SYSTEMCAMERA_APKPLUGIN = true;
    public static boolean BACK_CAMERA_ANGLE_90;
    public static boolean LIVE_RESET_SURFACEVIEW_HEIGHT;
    public static boolean IS_ChATMSSAGEITEM_CLICK = true;

    static {
        String model = Build.MODEL;
        String brand = Build.MANUFACTURER;
        ZNLog.i("UTestMobileIssueSettings", "device:" + brand + ", " + model);
        // Only the first matching brand branch runs, and any other manufacturer keeps every
        // default. For example, MANUFACTURER "LGE" with MODEL "Nexus 5X" reaches
        // updateNexusConfig, which sets BACK_CAMERA_ANGLE_90 to true.
        if (brand.equalsIgnoreCase("htc")) {
            UTestMoblieConfig.getInstance().updateHtcConfig(model);
        } else if (brand.equalsIgnoreCase("samsung") || brand.equalsIgnoreCase("samsng")) {
            UTestMoblieConfig.getInstance().updateSamSungConfig(model);
        } else if (brand.equalsIgnoreCase("motorola")) {
            UTestMoblieConfig.getInstance().updateMotorolaConfig(model);
        } else if (brand.equalsIgnoreCase("huawei")) {
            UTestMoblieConfig.getInstance().updateHuaWeiConfig(model);
        } else if (brand.equalsIgnoreCase("zte")) {
            UTestMoblieConfig.getInstance().updateZteConfig(model);
        } else if (brand.equalsIgnoreCase("meizu")) {
            UTestMoblieConfig.getInstance().updateMeizuConfig(model);
        } else if (brand.equalsIgnoreCase("alps")) {
            UTestMoblieConfig.getInstance().updateAlpsConfig(model);
        } else if (brand.equalsIgnoreCase("k-touch")) {
            UTestMoblieConfig.getInstance().updateKTouchConfig(model);
        } else if (brand.equalsIgnoreCase("yulong") || brand.equalsIgnoreCase("coolpad")) {
            UTestMoblieConfig.getInstance().updateYulongConfig(model);
        } else if (brand.equalsIgnoreCase("lenovo")) {
            UTestMoblieConfig.getInstance().updateLenovoConfig(model);
        } else if (brand.equalsIgnoreCase("bbk")) {
            // The "bbk" manufacturer string is routed to updateVivoConfig.
            UTestMoblieConfig.getInstance().updateVivoConfig(model);
        } else if (brand.equalsIgnoreCase("gionee")) {
            UTestMoblieConfig.getInstance().updateGioneeConfig(model);
        } else if (brand.equalsIgnoreCase("eton")) {
            UTestMoblieConfig.getInstance().updateEtonConfig(model);
        } else if (brand.equalsIgnoreCase("doov")) {
            UTestMoblieConfig.getInstance().updateDoovConfig(model);
        } else if (brand.equalsIgnoreCase("sony ericsson")) {
            UTestMoblieConfig.getInstance().updateSonyConfig(model);
        } else if (brand.equalsIgnoreCase("sprd")) {
            UTestMoblieConfig.getInstance().updateSPRDConfig(model);
        } else if (brand.equalsIgnoreCase("nubia")) {
            UTestMoblieConfig.getInstance().updateNubiaConfig(model);
        } else if (brand.equalsIgnoreCase("oppo")) {
            UTestMoblieConfig.getInstance().updateOppoConfig(model);
        } else if (brand.equalsIgnoreCase("LGE")) {
            // Manufacturer "LGE" is routed to updateNexusConfig, which matches only the Nexus 5X
            // model.
            UTestMoblieConfig.getInstance().updateNexusConfig(model);
        }
    }
}
