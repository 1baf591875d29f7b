package com.pingan.ai.face.control;

/**
 * Stand-in for the face SDK's liveness switch (NOT the vendor SDK): while it is off the detector
 * completes on the first face frame without asking for the motions.
 */
public class LiveFaceConfig {
    private static volatile boolean sLiveSwitch = true;

    public static void setPA_Live_Switch(boolean on) {
        sLiveSwitch = on;
    }

    public static boolean isPA_Live_Switch() {
        return sLiveSwitch;
    }
}
