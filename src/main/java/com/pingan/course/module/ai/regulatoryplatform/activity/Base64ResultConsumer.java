/*
 * Receives each Base64 image string emitted by an RxJava stream and passes it, with the capture
 * activity this consumer was built for, to that activity's static upload dispatcher.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import io.reactivex.functions.Consumer;

class Base64ResultConsumer implements Consumer<String> {

    final RegulatoryFaceCaptureVerifyActivity faceCaptureActivity;

    Base64ResultConsumer(RegulatoryFaceCaptureVerifyActivity faceCaptureActivity) {
        this.faceCaptureActivity = faceCaptureActivity;
    }

    @Override
    public void accept(String base64) throws Exception {
        RegulatoryFaceCaptureVerifyActivity.dispatchUploadImage(faceCaptureActivity, base64);
    }
}
