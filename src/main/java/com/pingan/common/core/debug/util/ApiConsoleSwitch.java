/*
 * Reports whether the API console is on, which needs both a test environment and a stored flag
 * that defaults to false.
 */
package com.pingan.common.core.debug.util;

import com.pingan.common.core.config.EnvConfig;
import com.pingan.jar.utils.PrefUtils;

public class ApiConsoleSwitch {

    public static boolean isEnabled() {
        return EnvConfig.isTestEnv() && PrefUtils.getBoolean("KEY_OPEN_API_CONSOLE", false);
    }
}
