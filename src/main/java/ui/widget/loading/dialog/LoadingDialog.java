/*
 * Builds its layout in code: a centered vertical box with a translucent black rounded background,
 * holding a spinner above a white message view. The box sits in a title-less window with a
 * transparent background. Callers set the text through getMessageView and remove the view with
 * hideMessage.
 */
package ui.widget.loading.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal spinner with an optional message under it.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(context, 18);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // An alpha of 0xCC is 204 of 255, so the black is about 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(context, 8));
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(0, pad / 2, 0, 0);
        box.addView(messageView);
        setContentView(box);
        if (getWindow() != null) {
            // Clears the default window background so only the rounded box shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside the box do not close it, but back still does unless setCancelable(false)
        // is called, as WaitingDialog does.
        setCanceledOnTouchOutside(false);
    }

    private static int dp(Context c, float v) {
        // Converts dp to pixels with the screen density and truncates the result; at density 2.0,
        // 18 dp gives 36 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, c.getResources().getDisplayMetrics());
    }

    public TextView getMessageView() {
        return messageView;
    }

    public void hideMessage() {
        // GONE also removes the view's space, including its top padding.
        messageView.setVisibility(View.GONE);
    }
}
