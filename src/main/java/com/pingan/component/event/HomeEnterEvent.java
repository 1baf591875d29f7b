/*
 * Signals that the home screen was entered and gives handlers that Activity instance.
 */
package com.pingan.component.event;

import android.app.Activity;

public class HomeEnterEvent extends ComponentEvent {

    private Activity activity;
    public HomeEnterEvent(Activity activity){
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
