/*
 * Sends any error from the capture-verify Rx stream to the activity's static upload-error
 * dispatcher. Unlike IdentityVerifySubscriber's error path, it collects no log.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import io.reactivex.functions.Consumer;

class ThrowableConsumer implements Consumer<Throwable> {

    final RegulatoryFaceCaptureVerifyActivity faceCaptureActivity;

    ThrowableConsumer(RegulatoryFaceCaptureVerifyActivity faceCaptureActivity) {
        this.faceCaptureActivity = faceCaptureActivity;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        RegulatoryFaceCaptureVerifyActivity.dispatchUploadError(faceCaptureActivity, e);
    }
}
