/*
 * Hides the soft keyboard of an activity, using the focused view's window token, or the decor
 * view's token when nothing has focus.
 */
package com.pingan.jar.utils.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small screen helpers.
 */
public class CommonUtil {

    /** Hides the soft keyboard of the activity's focused view. */
    public static void shrinkKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null InputMethodManager means there is no keyboard service, so the call is skipped.
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
