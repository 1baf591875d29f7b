/*
 * Forwards any error raised in the face identity Rx stream to the activity's static
 * verify-exception dispatcher, together with the activity this consumer was created for.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import io.reactivex.functions.Consumer;

class FaceErrorConsumer implements Consumer<Throwable> {
    final RegulatoryFaceIdentityActivity faceIdentityActivity;

    FaceErrorConsumer(RegulatoryFaceIdentityActivity faceIdentityActivity) {
        this.faceIdentityActivity = faceIdentityActivity;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        RegulatoryFaceIdentityActivity.dispatchVerifyException(faceIdentityActivity, e);
    }
}
