/*
 * Parses int strings and returns the default, which is 0 for parseInt, on null, malformed or
 * out-of-range input.
 */
package com.pingan.jar.utils;

public class IntParser {
	public static final int parseInt(String val){
		return parseIntOrDefault(val,0);
	}

	public static final int parseIntOrDefault(String val, int vDefault){
		try {
			if (val != null)
				return Integer.valueOf(val);
		} catch (NumberFormatException e) {
		}
		return vDefault;
	}
}
