/*
 * Shows short text toasts through CustomToast, with optional background styling and a shared
 * throttle. Every public entry point ends in showStyledToast. It keeps the last native Toast and
 * the last call time in static fields, so that a new toast cancels the previous one and calls
 * under a second apart are dropped.
 */
package com.pingan.common.core.toast;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.pingan.common.core.toast.custom.CustomToast;

public class ToastUtils {

    private static Toast currentToast;

    private static long lastShowTime;

    /**
     * Returns quietly for a null context before resolving the string resource.
     */
    public static void showResText(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToastAt(context, context.getResources().getString(resId), Gravity.BOTTOM, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int time) {
        if (context == null) {
            return;
        }
        showToastAt(context, context.getResources().getString(resId), Gravity.BOTTOM, time);
    }

    public static void show(Context context, String text, int duration) {
        showToastAt(context, text, Gravity.BOTTOM, duration);
    }

    public static void showStyledToast(Context context, String text, int gravity, int time, int bkgResId) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }

        long nowTime = System.currentTimeMillis();
        long lastTime = lastShowTime;
        long delta = nowTime - lastTime;
        // The time is refreshed even when the toast is skipped, so steady calls keep suppressing:
        // calls at 0, 800 and 1600 ms show at most the first, since each gap is 800 ms.
        if (delta <= 1000L) {
            lastShowTime = nowTime;
        } else {
            if (currentToast != null) {
                currentToast.cancel(); // 特别注意：当新的toast显示出来，上一次的toast需要被清理
            }
            lastShowTime = nowTime;
            CustomToast customToast = CustomToast.makeText(
                    context.getApplicationContext(),
                    text,
                    time
            );

            View view = customToast.getView();
            // A zero bkgResId, as passed by showToastAt, keeps the default look.
            if (view != null && bkgResId != 0) {
                // 设置toast背景和样式
                view.setBackgroundResource(bkgResId);
                view.setPadding(SizeUtils.dp2px(14f), SizeUtils.dp2px(9f), SizeUtils.dp2px(14f), SizeUtils.dp2px(9f));
                TextView tv = view.findViewById(android.R.id.message);
                if (tv != null) {
                    tv.setTextColor(Color.WHITE);
                }
            }
            currentToast = customToast.getToast(); // 拿到原生toast的引用，方便取消
            // Bottom keeps CustomToast's own gravity; other values are applied with zero offsets.
            if (gravity != Gravity.BOTTOM) {
                customToast.setGravity(gravity, 0, 0);
            }
            customToast.show();
        }
    }

    public static void showToastAt(Context context, String text, int gravity, int time) {
        showStyledToast(context, text, gravity, time, 0);
    }


}
