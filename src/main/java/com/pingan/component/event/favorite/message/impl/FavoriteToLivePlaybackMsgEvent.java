/*
 * Bundles what a favorites screen passes on to open a live playback: a weakly held context, the
 * room id and name, and a LiveTempCallback. The fields are public and also have getters and
 * setters, so either route reads the same values.
 */
package com.pingan.component.event.favorite.message.impl;

import android.content.Context;

import com.pingan.common.core.livetemp.LiveTempCallback;
import com.pingan.component.event.favorite.message.FavoriteMsgEvent;

import java.lang.ref.WeakReference;

public class FavoriteToLivePlaybackMsgEvent extends FavoriteMsgEvent {

    /**
     * Held weakly so the event does not keep a screen alive; get() may return null once the
     * context is collected.
     */
    public WeakReference<Context> refCtx;
    public String roomId;
    public String roomName;
    public LiveTempCallback callback;

    public LiveTempCallback getCallback() {
        return callback;
    }

    public WeakReference<Context> getRefCtx() {
        return refCtx;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setCallback(LiveTempCallback callback) {
        this.callback = callback;
    }

    public void setRefCtx(WeakReference<Context> refCtx) {
        this.refCtx = refCtx;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
