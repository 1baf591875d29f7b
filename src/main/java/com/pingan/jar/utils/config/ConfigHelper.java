package com.pingan.jar.utils.config;

import com.pingan.common.core.config.AppConfigStore;
import com.pingan.common.core.config.EnvConfig;

/**
 * Reads a value of the app configuration: the config store's current value, else EnvConfig's.
 */
public class ConfigHelper {

    public static String getValue(String key) {
        String value = AppConfigStore.current(key);
        // Only null falls through to EnvConfig; an empty string from the store is returned as is.
        return value != null ? value : EnvConfig.getConfig(key);
    }
}
