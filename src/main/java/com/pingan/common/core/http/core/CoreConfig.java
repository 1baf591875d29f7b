package com.pingan.common.core.http.core;

import com.pingan.common.core.storage.prefs.CorePrefs;

/**
 * The signed-in session's values; umid and sid are also kept in CorePrefs so they survive a restart.
 */
public class CoreConfig {
    private static String umId;
    private static String sid;
    private static String boundCompanyId;

    public static void setUmId(String value) {
        umId = value;
        CorePrefs.getInstance().setUmid(value == null ? "" : value);
    }

    public static void setSid(String value) {
        sid = value;
        CorePrefs.getInstance().setSid(value == null ? "" : value);
    }

    public static void setBoundCompanyId(String value) {
        boundCompanyId = value;
    }

    public static String getUmId() {
        return umId != null ? umId : CorePrefs.getInstance().getUmid();
    }

    public static String getSid() {
        return sid != null ? sid : CorePrefs.getInstance().getSid();
    }

    public static String getBoundCompanyId() {
        return boundCompanyId;
    }
}
