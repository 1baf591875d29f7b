/*
 * Receives the identity verification response for a captured face. It always clears the waiting
 * state first. It then sends success to onVerifyPassed and any other response to the failure
 * dispatcher.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.course.module.ai.http.JGSdkGenericResp;
import com.pingan.course.module.ai.regulatoryplatform.bean.IndentityResponse;

class IdentityVerifySubscriber extends ZNApiSubscriber<JGSdkGenericResp<IndentityResponse>> {

    final RegulatoryFaceCaptureVerifyActivity faceCaptureActivity;

    IdentityVerifySubscriber(RegulatoryFaceCaptureVerifyActivity faceCaptureActivity) {
        this.faceCaptureActivity = faceCaptureActivity;
    }

    @Override
    public void onNext(JGSdkGenericResp<IndentityResponse> response) {
        faceCaptureActivity.cancelWaiting();
        // A pass needs a non-null response, a non-null body and code 200. For example, code 500
        // with a body goes to dispatchFailure.
        if (response != null && response.getBody() != null && response.getCode() == 200) {
            faceCaptureActivity.onVerifyPassed(response);
        } else {
            RegulatoryFaceCaptureVerifyActivity.dispatchFailure(faceCaptureActivity, response);
        }
    }

    @Override
    public void onError(Throwable e) {
        // On a transport error, the upload-error dispatcher runs before the log is collected.
        RegulatoryFaceCaptureVerifyActivity.dispatchUploadError(faceCaptureActivity, e);
        faceCaptureActivity.collectLog();
    }
}
