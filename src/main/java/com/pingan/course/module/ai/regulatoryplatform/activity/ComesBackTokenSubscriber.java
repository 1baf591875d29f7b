/*
 * Stores the return token from a successful identity response in the activity's resultToken field.
 * Failures are only logged.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.log.ZNLog;
import com.pingan.course.module.ai.http.JGSdkGenericResp;
import com.pingan.course.module.ai.regulatoryplatform.bean.IndentityResponse;

class ComesBackTokenSubscriber extends ZNApiSubscriber<JGSdkGenericResp<IndentityResponse>> {

    final RegulatoryActivity regulatoryActivity;

    ComesBackTokenSubscriber(RegulatoryActivity regulatoryActivity) {
        this.regulatoryActivity = regulatoryActivity;
    }

    @Override
    public void onNext(JGSdkGenericResp<IndentityResponse> genericResp) {
        // With a non-200 code or an empty body, resultToken is left as it was and keeps any
        // earlier value.
        if (200 == genericResp.getCode() && genericResp.getBody() != null) {

            regulatoryActivity.resultToken= genericResp.getBody().getComesBackToken();
        }
    }

    @Override
    public void onError(Throwable e) {
        ZNLog.e("getComesBackToken", "getComesBackToken error!");
    }
}
