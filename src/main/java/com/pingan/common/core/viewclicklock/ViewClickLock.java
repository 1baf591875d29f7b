/*
 * Throttles clicks in two independent ways. isFastClick compares the clock with one static
 * last-accepted time shared by every caller. target disables a single view and posts a runnable
 * that re-enables it after the delay, holding the view only weakly.
 */
package com.pingan.common.core.viewclicklock;

import android.view.View;

import com.pingan.common.core.log.ZNLog;

import java.lang.ref.WeakReference;

public class ViewClickLock {
    private static final String TAG = "ViewClickLock";
    private static final int MIN_DELAY_TIME = 500;  // 点击间隔时间
    /**
     * Starts at 0, so the first check is never fast.
     */
    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(MIN_DELAY_TIME);
    }

    public static void target(View view) {
        target(view, MIN_DELAY_TIME);
    }

    /**
     * 防止重复点击 返回是否是重复点击
     */

    public static boolean isFastClick(long intervalTime) {
        boolean isFast = true;
        long currentClickTime = System.currentTimeMillis();
        long timeInterval = currentClickTime - lastClickTime;
        // Only an accepted click moves lastClickTime. With last 1000, now 1300 and interval 500,
        // the gap of 300 counts as fast and the window is not extended.
        if (timeInterval >= intervalTime) {
            lastClickTime = currentClickTime;
            isFast = false;
        }
        return isFast;
    }

    public static void target(View v, long delayMillis) {
        if (null == v) return;
        v.setClickable(false);
        v.postDelayed(new ViewRunnable(v), delayMillis);
    }

    static class ViewRunnable implements Runnable {
        private WeakReference<View> viewReference;

        ViewRunnable(View v) {
            viewReference = new WeakReference<>(v);
        }

        @Override public void run() {
            View view = viewReference.get();
            if (view == null) {
                ZNLog.i(TAG, "run: [] viewReference.get() == null");
                return;
            }
            view.setClickable(true);
        }
    }
}
