/*
 * Turns a detected face frame into a one-item stream holding its Base64 image. This is the shape a
 * flatMap step in the face identity pipeline expects.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class FaceIdentityFrameFunction implements Function<PaFaceDetectFrame, ObservableSource<String>> {
    final RegulatoryFaceIdentityActivity faceIdentityActivity;

    FaceIdentityFrameFunction(RegulatoryFaceIdentityActivity faceIdentityActivity) {
        this.faceIdentityActivity = faceIdentityActivity;
    }

    @Override
    public ObservableSource<String> apply(final PaFaceDetectFrame frame) throws Exception {
        // The encoding runs at once inside apply, on the calling thread, before Observable.just
        // wraps the result. 30 * 1024L, which is 30720, is passed as the encoder's long size
        // argument.
        return Observable.just(FaceBitmapUtil.frameToBase64(frame, 30 * 1024L));
    }
}
