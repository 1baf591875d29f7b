/*
 * Base Application that stores a static reference to itself in onCreate for getAppInstance. It
 * holds shared static lock objects, a synchronized Activity list and startCls, and closes the log
 * in onTerminate.
 */
package com.pingan.jar.base;

import android.app.Activity;
import android.app.Application;

import com.pingan.common.core.log.ZNLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PinganBaseApplication extends Application {

	private static final String TAG = "PinganBaseApplication";

	public static final Object h5Lock = new Object();
	public static final Object Bh5Lock = new Object();
	/**
	 * Each call is synchronized, but iterating still needs a lock on the list.
	 */
	public static final List<Activity> activities = Collections.synchronizedList(new ArrayList<Activity>());
	public static Class startCls;
	private static PinganBaseApplication intstance;

	/**
	 * 返回全局Application
	 */
	public static Application getAppInstance() {
		// Null until onCreate has run.
		return intstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		intstance = this;
	
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		ZNLog.closeLog();
	}

}
