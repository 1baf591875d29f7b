/*
 * Makes the status bar white with dark icons by changing the window's flags, its status bar colour
 * and the decor view's system UI flags together.
 */
package com.pingan.common.core.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar look.
 */
public class StatusBarUtil {

    /**
     * White status bar with dark icons (API 23+; older systems keep their default bar).
     */
    public static void setWhiteBgBlackFlag(Activity activity) {
        // Dark status bar icons need API 23 (M), so older devices and a null activity return with
        // nothing changed.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar would keep the colour from applying, and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        View decor = window.getDecorView();
        // ORs the light-bar flag into the current flags so other system UI settings stay in place.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
