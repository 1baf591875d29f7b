package com.pingan.common.core.livetemp;

/**
 * A screen that hosts a live room and can be entered from.
 */
public interface LiveRoomHost extends EnterObject {
}
