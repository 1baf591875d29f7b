/*
 * Shared helpers for the Robolectric tests. They start the test server, clear ToastUtils' throttle
 * and recorded toasts, gather the log files' text, and provide Probe, a subscriber whose await()
 * pumps the main looper until a result or error arrives or 30 seconds pass.
 */
package com.pingan.base;

import android.os.Looper;

import com.pingan.common.core.http.core.ZNApiSubscriber;

import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stand-in server and a subscriber that records what reaches it. */
public final class ZnTest {
    private ZnTest() {
    }

    /** Lets the next toast through ToastUtils' one-per-second throttle. */
    public static void resetToastThrottle() {
        try {
            // Reflection sets a private static field to 0, so the last toast looks long past. A
            // renamed or missing field becomes an AssertionError and fails the test at once.
            java.lang.reflect.Field f = com.pingan.common.core.toast.ToastUtils.class.getDeclaredField("lastShowTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // After the reset, getTextOfLatestToast returns null until a new toast is shown;
        // errorHandlerBranches relies on this for its no-toast case.
        org.robolectric.shadows.ShadowToast.reset();
    }

    /** Everything ZNLog wrote through the xlog stand-in so far. */
    public static String logText() throws java.io.IOException {
        // Buffered log entries are flushed to the files first; otherwise recent lines may not be
        // read.
        new com.zhiniao.mars.xlog.Xlog().appenderFlush(true);
        StringBuilder sb = new StringBuilder();
        java.io.File[] files = com.pingan.common.core.storage.file.FileStorage.getLogDir().listFiles();
        // listFiles returns null when the directory is missing or unreadable, and then the result
        // is an empty string.
        for (java.io.File f : files == null ? new java.io.File[0] : files) {
            sb.append(new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8"));
        }
        return sb.toString();
    }

    public static void startServer() {
        StandInServer.start();
    }

    /** Records onNext/onError; await() runs the main looper until one arrives. */
    public static class Probe<T> extends ZNApiSubscriber<T> {
        /**
         * Both fields are volatile because the delivering thread may differ from the test thread
         * that polls them in await().
         */
        public volatile T value;
        public volatile Throwable error;

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }

        /**
         * Each pass runs the main looper's pending tasks and then sleeps 10 ms. The loop ends on a
         * value, an error, or the 30-second deadline. The last idle delivers anything still
         * queued, and a timeout fails with "no result". Returning this allows calls such as
         * p.await().value.
         */
        public Probe<T> await() {
            long end = System.currentTimeMillis() + 30000;
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            while (value == null && error == null && System.currentTimeMillis() < end) {
                main.idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            main.idle();
            assertTrue("no result", value != null || error != null);
            return this;
        }
    }
}
