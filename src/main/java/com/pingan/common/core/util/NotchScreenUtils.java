/*
 * Detects a display notch and its height by probing vendor-specific APIs in a fixed order: the
 * MIUI system property on Xiaomi, Huawei's HwNotchSizeUtil, an OPPO package-manager feature, and
 * vivo's FtFeature. hasNotchScreen and getNotchHeight share that order and stop at the first
 * vendor that reports a notch. Vendor classes are reached by reflection, so on other devices the
 * lookups fail, are logged and count as no notch. Heights come from the status bar height,
 * Huawei's reported size, or fixed values.
 */
package com.pingan.common.core.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.SizeUtils;
import com.pingan.common.core.log.ZNLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 刘海屏工具类
 * 适配华为、小米、vivo、OPPO
 */
public class NotchScreenUtils {

    private static final String TAG = "NotchScreenUtils";
    /**
     * vivo官方API Flag
     */
    private static final int VIVO_NOTCH = 0x00000020;

    /**
     * 获取系统属性
     *
     * @param key 获取系统属性的Key
     * @param activity  当前Activity
     * @return 系统属性
     */
    public static int getInt(String key, Activity activity) {
        // Non-Xiaomi devices return 0 with no lookup, and a failed reflective call also leaves 0.
        int result = 0;
        if (isXiaomi()) {//小米刘海屏判断
            try {
                ClassLoader cl = activity.getClassLoader();
                @SuppressWarnings("rawtypes")
                Class SystemProperties = cl.loadClass("android.os.SystemProperties");
                //参数类型
                @SuppressWarnings("rawtypes")
                Class[] typeArgs = new Class[2];
                typeArgs[0] = String.class;
                typeArgs[1] = int.class;
                // SystemProperties is not in the public SDK, so its static getInt(String, int) is
                // found by reflection; the class object passed to invoke is ignored for a static
                // method.
                Method getInt = SystemProperties.getMethod("getInt", typeArgs);
                //参数
                Object[] valueArgs = new Object[2];
                valueArgs[0] = new String(key);
                // The default returned by getInt when the property is not set.
                valueArgs[1] = new Integer(0);
                result = (Integer) getInt.invoke(SystemProperties, valueArgs);
            } catch (ClassNotFoundException e) {
                ZNLog.printStacktrace(e);
            } catch (NoSuchMethodException e) {
                ZNLog.printStacktrace(e);
            } catch (IllegalAccessException e) {
                ZNLog.printStacktrace(e);
            } catch (IllegalArgumentException e) {
                ZNLog.printStacktrace(e);
            } catch (InvocationTargetException e) {
                ZNLog.printStacktrace(e);
            }
        }
        // Callers treat only the value 1 as a notch.
        if (result == 1) {
            ZNLog.i(TAG, "小米刘海屏");
        }
        return result;
    }

    /**
     * 获取刘海高度
     *
     * @param activity  当前Activity
     * @return 刘海高度
     */
    public static int getNotchHeight(Activity activity) {
        // Vendors are checked in order and the first match wins; a Xiaomi notch is taken to be as
        // tall as the status bar.
        if (getInt("ro.miui.notch", activity) == 1) {
            return getStatusBarHeight(activity);
        } else if (hasNotchAtHuawei(activity)) {
            return getNotchSizeAtHuawei(activity);
        } else if (hasNotchAtOPPO(activity)) {
            return getNotchSizeAtOppo();
        } else if (hasNotchAtVivo(activity)) {
            return getNotchSizeAtVivo(activity);
        }
        // No vendor reported a notch, so the height is 0.
        return 0;
    }

    /**
     * 获取华为刘海屏尺寸
     * 返回int数组对象
     * int[0]值为刘海宽度 int[1]值为刘海高度
     * @param context  当前Activity Context
     * @return 华为刘海屏尺寸
     */
    private static int getNotchSizeAtHuawei(Context context) {
        // Stays {0, 0} when any reflective step fails, which gives a height of 0.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            ZNLog.e("NotchScreenUtil", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            ZNLog.e("NotchScreenUtil", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            ZNLog.e("NotchScreenUtil", "getNotchSize Exception");
        }
        // Index 1 is the height; index 0, the width, is discarded.
        return ret[1];
    }

    /**
     * 获取vivo刘海屏尺寸
     * 返回值固定为32dp
     * @param context  当前Activity Context
     * @return vivo刘海屏尺寸
     */
    private static int getNotchSizeAtVivo(Context context) {
        // Converts 32 dp using the current screen density, e.g. 96 px at density 3.0.
        return SizeUtils.dp2px(32);
    }

    /**
     * 获取小米刘海屏尺寸
     * 刘海高度=状态栏高度
     * @param context  当前Activity Context
     * @return 小米刘海屏尺寸
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Reads the framework's internal dimen id for status_bar_height by reflection, then
            // resolves it to pixels; any failure gives 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds an int resource id, which is turned into text and parsed back into
            // an int.
            int resId = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
        return result;
    }

    /**
     * 判断是否刘海屏
     * 华为刘海屏判断，通过反射方式获取HwNotchSizeUtil类中的hasNotchInScreen成员方法
     * @param context  当前Activity Context
     * @return true-刘海屏，false-非刘海屏
     */
    private static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // hasNotchInScreen is static, so the class object passed as the receiver is ignored.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            ZNLog.e(TAG, "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            ZNLog.e(TAG, "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            ZNLog.e(TAG, "hasNotchAtHuawei Exception");
        } finally {
            // Returning from finally yields the current ret even after a catch block ran, so any
            // failure reports false.
            if (ret) {
                ZNLog.i(TAG, "华为刘海屏");
            }
            return ret;
        }
    }

    /**
     * 判断是否刘海屏
     * OPPO刘海屏判断，通过系统特性判断
     * @param context  当前Activity Context
     * @return true-刘海屏，false-非刘海屏
     */
    public static boolean hasNotchAtOPPO(Context context) {
        // No reflection here: the OPPO notch is looked up as a system feature, so any device
        // without it reports false.
        boolean ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        if (ret) {
            ZNLog.i(TAG, "OPPO刘海屏");
        }
        return ret;
    }

    /**
     * 判断是否刘海屏
     * vivo刘海屏判断，通过反射调用FtFeature.isFeatureSupport判断
     * @param context  当前Activity Context
     * @return true-刘海屏，false-非刘海屏
     */
    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // VIVO_NOTCH is boxed to an Integer for invoke and unboxed into the int parameter.
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            ZNLog.e(TAG, "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            ZNLog.e(TAG, "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            ZNLog.e(TAG, "hasNotchAtVivo Exception");
        } finally {
            if (ret) {
                ZNLog.i(TAG, "vivo刘海屏");
            }
            return ret;
        }
    }

    /**
     * 检查是否有刘海
     * @param activity 检查刘海屏的Activity
     * @return 是否有刘海
     */
    public static boolean hasNotchScreen(Activity activity){
        // Short-circuits in the same order as getNotchHeight, so later vendor probes run only when
        // earlier ones report no notch.
        return getInt("ro.miui.notch", activity) == 1 ||
                hasNotchAtHuawei(activity) ||
                hasNotchAtOPPO(activity) ||
                hasNotchAtVivo(activity);
    }

    /**
     * 是否是小米的设备
     * @return 是小米的设备
     */
    public static boolean isXiaomi(){
        // Exact, case-sensitive match on the Build manufacturer string.
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * 获取Oppo刘海高度
     * @return Oppo刘海高度
     */
    private static int getNotchSizeAtOppo() {
        // Fixed value with no device query, unlike the other vendors.
        return 80;
    }
}
