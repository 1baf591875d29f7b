package com.pingan.jar.utils.url;

import com.pingan.common.core.config.EnvConfig;

/**
 * Web page addresses: the H5 host plus the page's path.
 */
public class UrlConfig {

    public static String getUrl(String page) {
        String host = EnvConfig.getConfig("H5_HOST");
        if (host == null) {
            host = "";
        }
        return host + "/" + page.toLowerCase().replace('_', '-') + ".html";
    }
}
