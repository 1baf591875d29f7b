/*
 * Converts a settable hex colour string to a colour int, falling back to the default string when
 * the value is unusable.
 */
package com.pingan.base.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

public class ThemeColor {
	public static String colorHex ="#f55848";

	public static int getThemeColor() {
		// Only lengths 7 or 9, as in #RRGGBB or #AARRGGBB, are kept; for example "#fff" has length
		// 4 and is reset.
		if (TextUtils.isEmpty(colorHex) || (colorHex.length() != 7 && colorHex.length() != 9)) {
			colorHex = "#f55848";
		}
		return Color.parseColor(colorHex);
	}

	public static void applyBackground(View view) {
		if (view != null) {
			view.setBackgroundColor(getThemeColor());
		}
	}
}
