/*
 * Static wrappers over SharedPreferences files taken from the application that Utils holds. The
 * key-only getters and setters use the zhiniao_pref file, while the From and To variants work on
 * any instance passed in. Every write uses an editor committed with apply, so the value is visible
 * to reads at once and reaches disk in the background, with no result reported.
 */
package com.pingan.jar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Shared preference utilities
 *
 */
public class PrefUtils {

	/**
	 * The file that every key-only get and put method here reads or writes.
	 */
	public static final String DEFAULT_PREF = "zhiniao_pref";

	public static SharedPreferences getPrefs(String name) {
		return Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	public static SharedPreferences getDefaultPrefs() {
		return Utils.getApp().getSharedPreferences(DEFAULT_PREF, Context.MODE_PRIVATE);
	}
	public static SharedPreferences getHtmlPrefs() {
		return Utils.getApp().getSharedPreferences("htmlSource", Context.MODE_PRIVATE);
	}

	public static void putInt(String key, int val) {
		SharedPreferences.Editor ed = PrefUtils.getDefaultPrefs().edit();
		ed.putInt(key, val);
		// apply returns before the disk write finishes, but an immediate getInt already sees the
		// new value.
		ed.apply();
	}
	/**
	 * The second argument is returned when the key is absent; a key stored with another type makes
	 * SharedPreferences throw ClassCastException.
	 */
	public static int getInt(String key, int val) {
		return PrefUtils.getDefaultPrefs().getInt(key, val);
	}
	public static long getLong (String key,long value){
		return PrefUtils.getDefaultPrefs().getLong(key, value);
	}
	
	public static void putLong(String key, long val) {
		SharedPreferences.Editor ed = PrefUtils.getDefaultPrefs().edit();
		ed.putLong(key, val);
		ed.apply();
	}
	public static String getString(String key, String val) {
		return PrefUtils.getDefaultPrefs().getString(key, val);
	}

	public static boolean getBoolean(String key, boolean val) {
		return PrefUtils.getDefaultPrefs().getBoolean(key, val);
	}
	
	public static void putString(String key, String val) {
		SharedPreferences.Editor ed = PrefUtils.getDefaultPrefs().edit();
		ed.putString(key, val);
		ed.apply();
	}
	

	/**
	 * Works on the caller's preferences, not on zhiniao_pref.
	 */
	public static int getIntFrom(SharedPreferences sp,String key, int val) {
		return sp.getInt(key, val);
	}
	
	public static void putStringTo(SharedPreferences sp,String key, String val) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(key, val);
		ed.apply();
	}

	public static void putBoolean(String key, boolean val) {
		SharedPreferences.Editor ed = PrefUtils.getDefaultPrefs().edit();
		ed.putBoolean(key, val);
		ed.apply();
	}
	
	public static void putIntTo(SharedPreferences sp,String key, int val) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(key, val);
		ed.apply();
	}
	
}
