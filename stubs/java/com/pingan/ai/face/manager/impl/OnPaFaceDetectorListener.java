package com.pingan.ai.face.manager.impl;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

/** Stand-in for the face SDK's listener (NOT the vendor SDK): the detector's events. */
public abstract class OnPaFaceDetectorListener {
    /** An environment tip (1001 face found, 1010 too dark, 1011 too light, 1016 no face, ...). */
    public abstract void onDetectTips(int tip);

    /** The motion the user is asked for (2000 = blink). */
    public abstract void onDetectMotionType(int motionType);

    /** The motion was seen, with the frame it was seen on. */
    public abstract void onDetectMotionDone(int motionType, PaFaceDetectFrame frame);

    /** Detection finished, with the best (face, eyes open) frame. */
    public abstract void onDetectComplete(int resultCode, PaFaceDetectFrame frame);
}
