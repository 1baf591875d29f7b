/*
 * Builds the regulatory server base URL from the shared app base URL, switching to a test path
 * suffix while a process-wide flag is set.
 */
package com.pingan.course.module.ai.config;

import com.pingan.common.core.config.AppConfigStore;

public class AiSdkConfig {
    public static String sdkVersion = "android_sdk_v1.3.0";

    /**
     * Static, so one call to setUseTestServer changes every later URL lookup in the process until
     * it is called again.
     */
    private static boolean useTestServer = false;

    public static void setUseTestServer(boolean useTest) {
        useTestServer = useTest;
    }

    /**
     * server url
     */
    public static String getBaseUrl() {
        return useTestServer ? AppConfigStore.baseUrl() + "/regulatory-test" : AppConfigStore.baseUrl() + "/regulatory";
    }

    /**
     *  server url
     */
    public static String getApiBaseUrl() {
        return useTestServer ? AppConfigStore.baseUrl() + "/regulatory-test" : AppConfigStore.baseUrl() + "/regulatory";
    }
}
