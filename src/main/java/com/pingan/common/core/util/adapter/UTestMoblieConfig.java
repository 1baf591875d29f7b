/*
 * Lazily created singleton whose brand handlers take the device model string and switch chosen
 * flags in UTestMobileIssueSettings away from their defaults. In the shown code these handlers are
 * called only from that class's static initializer, one handler per process, so each write lands
 * while the settings class is still initializing. Matching is mostly case-insensitive and exact,
 * but the HTC check is case-sensitive and the Huawei checks match substrings.
 */
package com.pingan.common.core.util.adapter;

public class UTestMoblieConfig {
    private static UTestMoblieConfig mInstance;

    private UTestMoblieConfig() {
    }

    /**
     * Double-checked locking: the outer test skips the lock once an instance exists, and the inner
     * test stops two threads that both saw null from each creating one.
     */
    public static UTestMoblieConfig getInstance() {
        if (mInstance == null) {
            synchronized (UTestMoblieConfig.class) {
                if (mInstance == null) {
                    mInstance = new UTestMoblieConfig();
                }
            }
        }
        return mInstance;
    }

    /**
     * Handlers with an empty body, like this one, leave every flag at its default for that brand.
     */
    public void updateAlpsConfig(String model) {

    }

    public void updateGioneeConfig(String model) {
        if (model.equalsIgnoreCase("GN9000")) {
            UTestMobileIssueSettings.IS_NORLENGTH_BLANK = false;
        }

    }

    public void updateHtcConfig(String model) {
        // An exact, case-sensitive match with the literal first, so a null model returns false
        // instead of throwing.
        if ("HTC M9et".equals(model)) {
            UTestMobileIssueSettings.IS_LINESPACING_IN = true;
        }
    }

    public void updateHuaWeiConfig(String model) {
        // Substring matching, so any model string containing the code matches, such as "HUAWEI
        // GRA-UL00". The two checks here are independent of each other.
        if (model.contains("GRA-UL00")) {
            UTestMobileIssueSettings.IS_SUPPORT_VIDEOFRAMERATE = false;
        }
        // Any of these eight codes makes LIVE_RESET_SURFACEVIEW_HEIGHT true.
        if (model.contains("EML-AL00") || model.contains("EML-AL01") || model.contains("EML-TL00")||model.contains("EML-TL01")
                || model.contains("CLT-AL00")||model.contains("CLT-AL01")||model.contains("CLT-TL00")||model.contains("CLT-TL01")){
            UTestMobileIssueSettings.LIVE_RESET_SURFACEVIEW_HEIGHT=true;
        }
    }

    public void updateKTouchConfig(String model) {

    }

    public void updateLenovoConfig(String model) {
        if (model.equalsIgnoreCase("Lenovo S820")) {
            UTestMobileIssueSettings.IS_SMART_ROTATION = true;
        }

    }

    public void updateMeizuConfig(String model) {

    }

    public void updateMotorolaConfig(String model) {

    }

    public void updateNexusConfig(String model) {
        if (model.equalsIgnoreCase("Nexus 5X")) {
            UTestMobileIssueSettings.BACK_CAMERA_ANGLE_90 = true;

        }
    }

    public void updateNubiaConfig(String model) {
        if (model.equalsIgnoreCase("NX511J")) {
            UTestMobileIssueSettings.IS_SUPPORT_FLAG_SECURE = false;
        }

    }

    public void updateOppoConfig(String model) {
        if (model.equalsIgnoreCase("U707T")) {
            UTestMobileIssueSettings.IS_SUPPORT_ZOOM = false;
        }

        // The expected model string includes the brand prefix, so a bare "R9s" does not match.
        if (model.equalsIgnoreCase("OPPO R9s")) {
            UTestMobileIssueSettings.IS_GLOBAL_LAYOUT_NORMAL = false;
        }

        if (model.equalsIgnoreCase("OPPO A59s")||model.equalsIgnoreCase("OPPO R9m")) {
            UTestMobileIssueSettings.SUPPORT_BACKGROUND = false;
        }
    }

    public void updateDoovConfig(String model) {

    }

    public void updateEtonConfig(String model) {

    }

    public void updateSonyConfig(String model) {

    }

    public void updateSPRDConfig(String model) {

    }

    public void updateYulongConfig(String model) {
        if (model.equalsIgnoreCase("Coolpad 8730L")) {
            UTestMobileIssueSettings.IS_ChATMSSAGEITEM_CLICK = false;

        }
    }

    public void updateZteConfig(String model) {

    }

    public void updateVivoConfig(String model) {

    }

    /**
     * An else-if chain, so at most one flag changes; two of the models clear the same video frame
     * rate flag.
     */
    public void updateSamSungConfig(String model) {
        if (model.equalsIgnoreCase("GT-S7562i")) {
            UTestMobileIssueSettings.IS_SUPPORT_VIDEOFRAMERATE = false;
        } else if (model.equalsIgnoreCase("GT-I9268")) {
            UTestMobileIssueSettings.IS_SUPPORT_VIDEOFRAMERATE = false;
        } else if (model.equalsIgnoreCase("GT-I9100")) {
            UTestMobileIssueSettings.IS_SUPPORT_LAYOUT_MARGIN = false;
        } else if (model.equalsIgnoreCase("GT-I8268")) {
            UTestMobileIssueSettings.IS_SYSTEMCAMERA_APKPLUGIN = false;
        } else if (model.equalsIgnoreCase("GT-I9500")) {
            UTestMobileIssueSettings.IS_SYSTEMCAMERA_APKPLUGIN = false;
        } else if (model.equalsIgnoreCase("SM-N7506V")) {
            UTestMobileIssueSettings.LIVE_COUNTDOWN_ANI_NORMAL = false;
        }
    }
}
