// Stand-in for the Blankj utilcode class of the same name (the support-library line is not served); only the members this code calls.
package com.pablankj.utilcode.util;

import android.graphics.Bitmap;

public final class ImageUtils {
    private ImageUtils() {
    }

    /** The bitmap scaled (filtered) to newWidth x newHeight. */
    public static Bitmap scale(Bitmap src, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
    }
}
