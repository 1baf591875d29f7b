package com.pingan.jar.utils;

import java.util.regex.Pattern;

/**
 * Account kinds.
 */
public class AccountUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmail(String account) {
        // Surrounding spaces are trimmed before matching; null returns false.
        return account != null && EMAIL.matcher(account.trim()).matches();
    }

    /** This app is the consumer (to-C) edition. */
    public static boolean isToB() {
        return false;
    }
}
