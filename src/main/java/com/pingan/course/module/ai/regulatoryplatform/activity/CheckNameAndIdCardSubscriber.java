/*
 * Handles the name and ID-card check response. A successful check moves the activity on to the
 * identity step, and any other result restarts the ID-card check.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.course.module.ai.http.JGSdkGenericResp;
import com.pingan.course.module.ai.regulatoryplatform.api.CheckNameAndIdCardNumApi;

class CheckNameAndIdCardSubscriber extends ZNApiSubscriber<JGSdkGenericResp<CheckNameAndIdCardNumApi.Entity>> {
    final RegulatoryActivity regulatoryActivity;

    CheckNameAndIdCardSubscriber(RegulatoryActivity regulatoryActivity) {
        this.regulatoryActivity = regulatoryActivity;
    }

    @Override
    public void onNext(JGSdkGenericResp<CheckNameAndIdCardNumApi.Entity> genericResp) {
        // Success needs all three conditions: code 200, a non-null body and a true check result. A
        // missing body counts as failure instead of throwing.
        if (200 == genericResp.getCode() && genericResp.getBody() != null && genericResp.getBody().isCheckResult()) {
            // 到人脸识别
            regulatoryActivity.switchStep(RegulatoryActivity.STEP_IDENTITY, 0, RegulatoryActivity.STEP_ERROR, 0, 0);
        } else {
            regulatoryActivity.startIdCardCheck();
        }
    }

    @Override
    public void onError(Throwable e) {

    }
}
