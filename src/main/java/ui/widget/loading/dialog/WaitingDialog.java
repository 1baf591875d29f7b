package ui.widget.loading.dialog;

import android.app.Activity;

/**
 * The screens' "please wait" spinner; back does not close it.
 */
public class WaitingDialog extends LoadingDialog {
    private final Activity activity;

    public WaitingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setCancelable(false);
    }

    /** Builds the window ahead of the first show(). */
    public void prepare() {
        create();
    }

    @Override
    public void show() {
        // A finishing activity's window may already be gone and showing then can throw, so the
        // show is skipped.
        if (!activity.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Dismissing is a no-op unless showing, so repeated calls are harmless.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
