/*
 * Request event built with the activity that asks to enter favorites; the constructor stores it
 * unchanged, null included.
 */
package com.pingan.component.event.favorite.request.impl;

import android.app.Activity;

import com.pingan.component.event.favorite.request.FavoriteRequestEvent;

public class FavoriteEnterRequestEvent extends FavoriteRequestEvent {
    public Activity baseActivity;

    public FavoriteEnterRequestEvent(Activity activity) {
        this.baseActivity = activity;
    }
}
