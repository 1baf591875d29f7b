/*
 * Favorites message holding only a weakly referenced activity, whose get() can return null after
 * collection.
 */
package com.pingan.component.event.favorite.message.impl;

import android.app.Activity;

import com.pingan.component.event.favorite.message.FavoriteMsgEvent;

import java.lang.ref.WeakReference;

public class FavoriteToSmallVideoListMsgEvent extends FavoriteMsgEvent {
    public WeakReference<Activity> refAct;
}
