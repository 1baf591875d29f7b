/*
 * Inflates the success layout with no parent, puts the message into its text view, and shows it as
 * a custom-view toast fixed at the screen centre. The toast is returned after show so callers can
 * cancel it early.
 */
package com.pingan.common.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.common.core.R;

/**
 * Short centred toast with a success mark above the message.
 */
public class SuccessToast {

    public static Toast show(Context context, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.zn_sdk_toast_success, null);
        ((TextView) view.findViewById(R.id.zn_sdk_toast_success_tv)).setText(message);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }
}
