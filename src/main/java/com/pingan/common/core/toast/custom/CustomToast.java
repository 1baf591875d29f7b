/*
 * Holds one platform Toast made by Toast.makeText and passes gravity and show calls straight to
 * it; getToast hands out that same toast for anything not wrapped here.
 */
package com.pingan.common.core.toast.custom;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Wraps a platform Toast so callers can style its view before showing it.
 */
public class CustomToast {
    private final Toast toast;

    private CustomToast(Toast toast) {
        this.toast = toast;
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        return new CustomToast(Toast.makeText(context, text, duration));
    }

    /**
     * Returns the wrapped toast's own view, so changes made to it appear when show is called.
     */
    public View getView() {
        return toast.getView();
    }

    public Toast getToast() {
        return toast;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
