/*
 * Carries one integer message type for course playback; the three constants name the recognised
 * codes, and each isX check compares msgType with one of them, so any other code makes all three
 * checks false.
 */
package com.pingan.component.event.course;

import com.pingan.component.event.ComponentEvent;

public class CourseInfoEvent extends ComponentEvent {
    public static final int PLAY_VIDEO = 0;
    public static final int PLAY_AUDIO = 1;
    public static final int STOP_AUDIO = 2;

    int msgType;

    public CourseInfoEvent(int msgType) { this.msgType = msgType; }

    public int getMsgType() { return msgType; }

    public boolean isPlayAudio() { return msgType == PLAY_AUDIO; }

    public boolean isPlayVideo() { return msgType == PLAY_VIDEO; }

    public boolean isStopAudio() { return msgType == STOP_AUDIO; }

    public void setMsgType(int msgType) { this.msgType = msgType; }
}
