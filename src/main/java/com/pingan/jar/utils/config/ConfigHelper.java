package com.pingan.jar.utils.config;

import com.pingan.common.core.config.EnvConfig;

/**
 * Reads a value of the app configuration (see EnvConfig).
 */
public class ConfigHelper {

    public static String getValue(String key) {
        return EnvConfig.getConfig(key);
    }
}
