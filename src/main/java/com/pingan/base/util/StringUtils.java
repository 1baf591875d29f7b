/*
 * Treats null and the empty string as blank, but whitespace-only strings are not blank.
 */
package com.pingan.base.util;

public class StringUtils {

	public static boolean isBlank(String str) {
		if (str == null || str.length() == 0) {
			return true;
		} else {
			return false;
		}
	}
}
