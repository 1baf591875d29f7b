/*
 * Hands an activity to ActivityUtils when a page starts and releases it there when the page ends.
 * The class also keeps static date formats, a queue of Objects and a public enabled flag, all
 * shared by every caller.
 */
package com.pingan.common.core.padata;

import android.app.Activity;

import com.pingan.jar.utils.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.concurrent.LinkedBlockingQueue;

public class PaDataTracker {
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    private static LinkedBlockingQueue<Object> pendingQueue = new LinkedBlockingQueue<>();
    public static boolean enabled = false;

    /**
     * Pair with onPageEnd for the same activity so ActivityUtils can release what initActivity
     * set up.
     */
    public static void onPageStart(Activity activity){
        ActivityUtils.initActivity(activity);
    }
    public static void onPageEnd(Activity activity){
        ActivityUtils.releaseActivity(activity);
    }
}
