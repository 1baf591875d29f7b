package com.pingan.common.ui.customviews;

import android.os.SystemClock;
import android.view.View;

/**
 * Debounced click listener: a click within MIN_INTERVAL_MS of the last accepted one is dropped,
 * the others reach onClickFast.
 */
public abstract class OnClickListener implements View.OnClickListener {

    public static final long MIN_INTERVAL_MS = 500;
    /**
     * Starting at -MIN_INTERVAL_MS lets the first click through, even when elapsedRealtime is
     * still near 0.
     */
    private long lastClick = -MIN_INTERVAL_MS;

    @Override
    public final void onClick(View v) {
        // elapsedRealtime keeps counting through clock changes, so changing the wall clock does
        // not break the interval.
        long now = SystemClock.elapsedRealtime();
        // After a click at 1000, a click at 1400 is dropped and one at 1500 is accepted.
        if (now - lastClick >= MIN_INTERVAL_MS) {
            lastClick = now;
            onClickFast(v);
        }
    }

    public abstract void onClickFast(View v);
}
