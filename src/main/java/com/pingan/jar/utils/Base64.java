package com.pingan.jar.utils;

/**
 * Base64 with the platform flags (DEFAULT = 0 adds line breaks, NO_WRAP = 2 does not).
 */
public class Base64 {
    /**
     * These are the platform's own values, so either class's flags can be passed.
     */
    public static final int DEFAULT = android.util.Base64.DEFAULT;
    public static final int NO_WRAP = android.util.Base64.NO_WRAP;

    /**
     * Malformed Base64 makes the platform decoder throw IllegalArgumentException.
     */
    public static byte[] decode(String s, int flags) {
        return android.util.Base64.decode(s, flags);
    }

    public static String encodeToString(byte[] data, int flags) {
        return android.util.Base64.encodeToString(data, flags);
    }
}
