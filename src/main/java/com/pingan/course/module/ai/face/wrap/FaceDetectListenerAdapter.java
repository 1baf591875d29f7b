/*
 * Gives empty bodies to four detector listener callbacks, so a subclass overrides only the events
 * it uses; the class is abstract and is never instantiated directly.
 */
package com.pingan.course.module.ai.face.wrap;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;

public abstract class FaceDetectListenerAdapter extends OnPaFaceDetectorListener {

    @Override
    public void onDetectTips(int tip) {
    }

    @Override
    public void onDetectMotionDone(int detectorMode, PaFaceDetectFrame paFaceDetectFrame) {
    }

    @Override
    public void onDetectMotionType(int detectorMode) {
    }

    @Override
    public void onDetectComplete(int resultCode, PaFaceDetectFrame paFaceDetectFrame) {
    }

}
