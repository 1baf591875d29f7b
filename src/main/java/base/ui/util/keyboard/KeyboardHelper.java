/*
 * Hides the soft keyboard of the given activity and shows or dismisses one waiting dialog that
 * belongs to that activity.
 */
package base.ui.util.keyboard;

import android.app.Activity;

import com.pingan.jar.utils.common.CommonUtil;

import ui.widget.loading.dialog.WaitingDialog;

/**
 * Keyboard and wait-spinner handling for a popup shown over an activity.
 */
public class KeyboardHelper {
    private final Activity activity;
    private WaitingDialog loading;

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    public void hideKeyboard() {
        CommonUtil.shrinkKeyboard(activity);
    }

    public void showLoading() {
        // The dialog is built on the first showLoading and reused after that; hideLoading before
        // any showLoading does nothing.
        if (loading == null) {
            loading = new WaitingDialog(activity);
        }
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
