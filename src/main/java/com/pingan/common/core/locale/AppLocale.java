/*
 * Exposes a shared static Locale built from the language code "in".
 */
package com.pingan.common.core.locale;

import java.util.Locale;

public class AppLocale {
    private static AppLocale instance = null;
    public static Locale indonesian = new Locale("in");

}
