package com.pingan.jar.utils;

/**
 * String checks.
 */
public class StringUtil {

    /** True for null, "" and the text "null". */
    public static boolean isEmpty(String s) {
        // Whitespace-only text and "NULL" in other letter cases count as not empty.
        return s == null || s.length() == 0 || "null".equals(s);
    }
}
