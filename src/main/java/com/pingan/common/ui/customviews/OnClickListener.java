package com.pingan.common.ui.customviews;

import android.view.View;

/**
 * A click listener that ignores a second click within 500 ms; subclasses handle onClickFast.
 */
public abstract class OnClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = android.os.SystemClock.uptimeMillis();
        if (now - lastClick < MIN_INTERVAL_MS) {
            return;
        }
        lastClick = now;
        onClickFast(v);
    }

    public abstract void onClickFast(View v);
}
