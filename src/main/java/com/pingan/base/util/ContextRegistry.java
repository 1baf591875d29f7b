/*
 * Holds contexts in a static list; each register adds an entry, even a duplicate, and unregister
 * removes one.
 */
package com.pingan.base.util;

import android.content.Context;

import java.util.ArrayList;

public class ContextRegistry {
	private static ArrayList<Context> contexts = new ArrayList<Context>();

	public static void register(Context context) {
		contexts.add(context);
	}

	public static void unregister(Context context) {
		contexts.remove(context);
	}
}
