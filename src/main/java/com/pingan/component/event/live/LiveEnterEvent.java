/*
 * Event to enter the live system, carrying a room id and the starting activity in package-private
 * fields with public getters and setters; both stay null until set.
 */
package com.pingan.component.event.live;

import android.app.Activity;

import com.pingan.component.event.ComponentEvent;

/**
 * @Description: <b>进入直播系统事件</b>
 */
public class LiveEnterEvent extends ComponentEvent{
    String roomId;
    Activity activity;

    public Activity getActivity() { return activity; }

    public String getRoomId() { return roomId; }

    public void setActivity(Activity activity) { this.activity = activity; }

    public void setRoomId(String roomId) { this.roomId = roomId; }
}
