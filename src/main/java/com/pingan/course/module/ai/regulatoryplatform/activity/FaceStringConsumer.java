/*
 * Delivers each Base64 face image from the identity stream to the activity's static upload
 * dispatcher, passing along the activity this consumer was built with.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import io.reactivex.functions.Consumer;

class FaceStringConsumer implements Consumer<String> {
    final RegulatoryFaceIdentityActivity faceIdentityActivity;

    FaceStringConsumer(RegulatoryFaceIdentityActivity faceIdentityActivity) {
        this.faceIdentityActivity = faceIdentityActivity;
    }

    @Override
    public void accept(String base64) throws Exception {
        RegulatoryFaceIdentityActivity.dispatchUploadImage(faceIdentityActivity, base64);
    }
}
