/*
 * Declares the AI module's one call: a face check before live-room entry.
 */
package com.pingan.component;

import android.content.Context;

public interface AIComponent extends IComponent {

    void verifyFaceLiveRoomEnter(Context context, String courseId,int source, boolean isDemo);
}
