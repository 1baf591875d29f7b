/*
 * Decides whether the running app allows guest login by looking up its package name in a fixed
 * list that the static block fills once. LoginBusiness.needGuestLogin relies on this check.
 */
package com.pingan.component.data;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专门负责判断app是否开启某个功能
 */
public class AppFunctionUtils {
    // 游客登录功能
    private static List<String> sGuestLoginAppList = new ArrayList<String>(); //是否支持游客登录

    static {
        sGuestLoginAppList.add("com.pingan.xueyuan");
        sGuestLoginAppList.add("com.zhiniao.qianjinyuan");
    }

    /**
     * 当前app是否支持游客登录
     *
     * @return
     */
    public static boolean isSupportGuestApp() {
        String appPackage = AppUtils.getAppPackageName();
        // A null or empty package name returns false without searching the list.
        if (TextUtils.isEmpty(appPackage)) {
            return false;
        }
        return sGuestLoginAppList.contains(appPackage);
    }
}
