/*
 * Reads the two keys from the KeyUtil singleton once, when this class first loads.
 */
package com.pingan.jar.utils;

import com.pingan.jar.utils.encrypt.KeyUtil;

public class KeyConfig {

        public static String primaryKey = KeyUtil.getInstance().getPrimaryKey();
        public static String secondaryKey = KeyUtil.getInstance().getSecondaryKey();

}
