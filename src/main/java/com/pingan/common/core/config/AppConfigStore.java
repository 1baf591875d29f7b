package com.pingan.common.core.config;

import java.util.HashMap;

/**
 * The configuration that ships with the app. Every server address is the base URL from the Java
 * system property "hketang.host" (default http://127.0.0.1:5099, the stand-in server) plus a path
 * prefix per host.
 */
public class AppConfigStore implements ConfigStore {
    public static final String HOST_PROPERTY = "hketang.host";
    public static final String DEFAULT_HOST = "http://127.0.0.1:5099";

    public static String baseUrl() {
        String base = System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
        // Only one trailing slash is removed, so adding "/zn" to a host ending in "/" gives a
        // single slash.
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /**
     * One value as the setting gives it now (EnvConfig keeps the values read at start-up).
     */
    public static String current(String key) {
        // A new map is built on every call, so a changed system property shows up here straight
        // away.
        return new AppConfigStore().getConfigMap().get(key);
    }

    @Override
    public HashMap<String, String> getConfigMap() {
        String base = baseUrl();
        HashMap<String, String> map = new HashMap<>();
        map.put("SERVER_HOST", base + "/zn");
        map.put("SERVER_HOST_LOGIN", base + "/zn-login");
        map.put("OTHER_SERVER_HOST", base + "/zn-other");
        map.put("OTHER_SERVER_HOST_LOGIN", base + "/zn-other-login");
        // H5_HOST is the only value that keeps a trailing slash.
        map.put("H5_HOST", base + "/zn-h5/");
        map.put("APP_ID", "hketang");
        map.put("SIGN_KEY", "hketang-sign-v1");
        map.put("OTHER_SIGN_KEY", "hketang-other-sign-v1");
        return map;
    }
}
