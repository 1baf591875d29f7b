/*
 * Request to show a success popup for a favorite action, carrying the context, a parent view, the
 * orientation flag, and RxLifecycle providers for either an activity or a fragment host. The
 * callback is typed to receive a PopupWindow.
 */
package com.pingan.component.event.favorite.request.impl;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.pingan.common.core.http.core.callback.ZnConsumer;
import com.pingan.component.event.favorite.request.FavoriteRequestEvent;

public class FavoriteResourceShowSuccessRequestEvent extends FavoriteRequestEvent {
    public Context context;
    public View parentView;
    public boolean isLandscape = false;
    public LifecycleProvider<ActivityEvent> lifecycleProviderActivity;
    public LifecycleProvider<FragmentEvent> lifecycleProviderFragment;
    public ZnConsumer<PopupWindow> callback;
}
