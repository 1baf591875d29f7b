/*
 * Converts between dp, sp and pixels using display density, and reads view positions and screen
 * size. Each method falls back to the application context when given a null context.
 */
package com.pingan.base.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.pingan.base.ZNApplication;
import com.pingan.common.core.log.ZNLog;

@Deprecated
public class SizeUtils {
	public static int getLocationXOnScream(View v) {
		return getLocationOnScream(v)[0];
	}

	public static int getLocationYOnScream(View v) {
		return getLocationOnScream(v)[1];
	}

	/**
	 * A null view yields {0, 0}.
	 */
	public static int[] getLocationOnScream(View v) {
		int location[] = new int[2];
		if (v != null)
			v.getLocationOnScreen(location);
		return location;
	}

	public static int getScreenWidth(Context context) {
		if (context == null) {
			context = ZNApplication.getZNContext();
		}
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return displayMetrics.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		if (context == null) {
			context = ZNApplication.getZNContext();
		}
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return displayMetrics.heightPixels;
	}

	/**
	 * Any exception is logged and 0 is returned.
	 */
	public static int dp2pix(int dp) {
		try {
			return dp2pix(ZNApplication.getZNContext(), dp);
		} catch (Exception e) {
			ZNLog.printStacktrace(e);
		}
		return 0;
	}

	/**
	 * Zero returns early without touching a context. The product is truncated, so 3 dp at density
	 * 1.5 gives 4.5 and then 4.
	 */
	public static int dp2pix(Context context, float dpValue) {
		if (dpValue == 0) {
			return 0;
		}
		if (context == null) {
			context = ZNApplication.getZNContext();
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale);
	}

	/**
	 * The int argument is used as a dimension resource id, not as a dp value.
	 */
	public static int dp2pixFromDimens(Context context, int dpValue) {
		if (context == null) {
			context = ZNApplication.getZNContext();
		}
		return context.getResources().getDimensionPixelSize(dpValue);
	}

	public static int pix2dp(Context context, float pxValue) {
		if (context == null) {
			context = ZNApplication.getZNContext();
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest integer: 45 px at density 2.0 gives
		// 22.5, then 23.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int px2sp(Context context, float pxValue) {
		if (context == null) {
			context = ZNApplication.getZNContext();
		}
		// Uses scaledDensity, so the user's font size setting changes the result.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}
}
