/*
 * Writes a verification response into the FaceVerifySupport fields and drives its view: a 200
 * response reports success, stores the token and ends the activity through onGiveUp, while any
 * other code, a null response or an error only reports failure and leaves the activity open.
 */
package com.pingan.course.module.ai.regulatoryplatform.verify;

import android.app.Activity;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.course.module.ai.http.JGSdkGenericResp;
import com.pingan.course.module.ai.regulatoryplatform.bean.IndentityResponse;

class VerifyResultSubscriber extends ZNApiSubscriber<JGSdkGenericResp<IndentityResponse>> {

    final FaceVerifySupport support;

    VerifyResultSubscriber(FaceVerifySupport support) {
        this.support = support;
    }

    @Override
    public void onNext(JGSdkGenericResp<IndentityResponse> resp) {
        if (resp != null) {
            // Code and message are stored before the check, so after a failed attempt a later
            // give-up reports the server's code and message; onError leaves them unchanged.
            support.code = resp.getCode();
            support.message = resp.getMessage();
            // On a 200 response the result code handed back is -1, not 200; without a body there
            // is no token, and RegulatoryActivity asks for it.
            if (200 == resp.getCode()) {
                support.code = Activity.RESULT_OK;
                support.view.onVerifySuccess();
                support.view.release();
                if (resp.getBody() != null) {
                    support.token = resp.getBody().getComesBackToken();
                }
                support.onGiveUp();
            } else {
                support.view.onVerifyFail();
            }
        } else {
            support.view.onVerifyFail();
        }
    }

    @Override
    public void onError(Throwable t) {
        support.view.onVerifyFail();
    }
}
