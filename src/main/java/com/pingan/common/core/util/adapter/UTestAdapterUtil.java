/*
 * Reports whether the screen has a notch by combining two vendor-specific probes: a system feature
 * lookup through the PackageManager, and a reflective call to an FtFeature class that exists only
 * on some devices. The reflective probe logs and returns false on any failure, so devices without
 * that class simply report no notch.
 */
package com.pingan.common.core.util.adapter;

import android.content.Context;

import com.pingan.common.core.log.ZNLog;

import java.lang.reflect.Method;

public class UTestAdapterUtil {

    /**
     * Screen feature flags passed to vivo's FtFeature.isFeatureSupport.
     */

    public static final int VIVO_FILLET = 0x00000008;
    public static final int VIVO_NOTCH = 0x00000020;
    /**
     * Both probes always run, because each is evaluated into a local before the OR.
     */
    public static boolean hasNotch(Context context){
        boolean vivoNotch = hasNotchOnVivo(context);
        boolean oppoNotch = hasNotchOnOPPO(context);
        return vivoNotch || oppoNotch;
    }

    public static boolean hasNotchOnOPPO(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasNotchOnVivo(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            return (Boolean) method.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            ZNLog.e("Notch", "hasNotchAtVivo ClassNotFoundException");
            return false;
        } catch (NoSuchMethodException e) {
            ZNLog.e("Notch", "hasNotchAtVivo NoSuchMethodException");
            return false;
        } catch (Exception e) {
            ZNLog.e("Notch", "hasNotchAtVivo Exception");
            return false;
        }
    }
}
