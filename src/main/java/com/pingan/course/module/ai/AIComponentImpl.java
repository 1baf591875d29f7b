package com.pingan.course.module.ai;

import android.content.Context;

import com.pingan.component.AIComponent;
import com.pingan.component.event.ComponentEvent;
import com.pingan.course.module.ai.face.interceptor.LiveRoomFaceInterceptor;

/** The AI module's component (registered by name in Components): the live-room face check. */
public class AIComponentImpl implements AIComponent {

    /**
     * Events are ignored; this component only serves the live-room face check.
     */
    @Override
    public void handleEvent(ComponentEvent event) {
    }

    /** The face check before entering live room courseId; source is the from-type, isDemo the share flag. */
    @Override
    public void verifyFaceLiveRoomEnter(Context context, String courseId, int source, boolean isDemo) {
        // All parameters are passed through unchanged to LiveRoomFaceInterceptor.
        LiveRoomFaceInterceptor.checkFace(context, courseId, source, isDemo);
    }
}
