package com.pingan.jar.utils.url;

import com.pingan.jar.utils.config.ConfigHelper;

/**
 * Web page addresses: the H5 host plus the page's path.
 */
public class UrlConfig {

    public static String getUrl(String page) {
        String host = ConfigHelper.getValue("H5_HOST");
        if (host == null) {
            host = "";
        }
        // Example: "USER_HELP" becomes host + "user-help.html". With no H5_HOST the result is a
        // relative path.
        return host + page.toLowerCase().replace('_', '-') + ".html";
    }
}
