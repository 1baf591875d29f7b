/*
 * Delete request for one favorited resource: the activity, the resource id, and a consumer typed
 * for FavoriteResourceDeleteResponseEvent. Its base class is FavoriteResponseEvent, so it also
 * carries the inherited isSuccess flag.
 */
package com.pingan.component.event.favorite.request.impl;

import android.app.Activity;

import com.pingan.common.core.http.core.callback.ZnConsumer;
import com.pingan.component.event.favorite.response.FavoriteResponseEvent;
import com.pingan.component.event.favorite.response.impl.FavoriteResourceDeleteResponseEvent;

public class FavoriteResourceDeleteRequestEvent extends FavoriteResponseEvent {
    public Activity baseActivity;
    public String resourceId;
    public ZnConsumer<FavoriteResourceDeleteResponseEvent> consumer;
}
