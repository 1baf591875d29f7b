/*
 * Declares one setup call and one teardown call, each taking an Activity.
 */
package com.pingan.jar.utils;

import android.app.Activity;

public class ActivityUtils {
	
	public static void initActivity(Activity activity) {
	}
	public static void releaseActivity(Activity activity) {
	}
}
