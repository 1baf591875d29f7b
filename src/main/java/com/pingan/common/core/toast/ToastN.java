/*
 * Forwards each call to ToastUtils unchanged; the form without a duration fixes it to
 * Toast.LENGTH_SHORT.
 */
package com.pingan.common.core.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast helpers over ToastUtils.
 */
public class ToastN {

    public static void show(Context context, String text, int duration) {
        ToastUtils.show(context, text, duration);
    }

    public static void show(Context context, int resId, int duration) {
        ToastUtils.show(context, resId, duration);
    }

    public static void show(Context context, int resId) {
        ToastUtils.show(context, resId, Toast.LENGTH_SHORT);
    }
}
