package com.pingan.common.core.http.core;

/**
 * The signed-in session's values in memory (LoginItem also keeps umid and sid in CorePrefs, which
 * HttpDataSource falls back to after a restart).
 */
public class CoreConfig {
    /**
     * These values are static and held only in memory, so they are null until set and lost when
     * the process ends.
     */
    private static String umId;
    private static String sid;
    private static String boundCompanyId;

    public static void setUmId(String value) {
        umId = value;
    }

    public static void setSid(String value) {
        sid = value;
    }

    public static void setBoundCompanyId(String value) {
        boundCompanyId = value;
    }

    public static String getUmId() {
        return umId;
    }

    public static String getSid() {
        return sid;
    }

    public static String getBoundCompanyId() {
        return boundCompanyId;
    }
}
