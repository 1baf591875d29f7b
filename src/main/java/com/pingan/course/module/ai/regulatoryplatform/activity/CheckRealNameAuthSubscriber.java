/*
 * Handles the real-name authentication response and chooses the next step. On success it chains
 * into the name and ID-card check. Otherwise it either shows the result step for exhausted
 * attempts or restarts the ID-card check.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.log.ZNLog;
import com.pingan.course.module.ai.http.JGSdkGenericResp;
import com.pingan.course.module.ai.regulatoryplatform.api.CheckRealNameAuthApi;

class CheckRealNameAuthSubscriber extends ZNApiSubscriber<JGSdkGenericResp<CheckRealNameAuthApi.Entity>> {

    final RegulatoryActivity regulatoryActivity;

    CheckRealNameAuthSubscriber(RegulatoryActivity regulatoryActivity) {
        this.regulatoryActivity = regulatoryActivity;
    }

    @Override
    public void onNext(JGSdkGenericResp<CheckRealNameAuthApi.Entity> genericResp) {
        if (200 == genericResp.getCode() && genericResp.getBody() != null && genericResp.getBody().isCheckResult()) {
            regulatoryActivity.checkNameAndIdCard();
        } else {
            // The result step is shown only when the body reports zero remaining attempts, and the
            // maximum count is passed along. For example, rest 0 with max 3 shows the result with
            // 3. A missing body falls through to a fresh ID-card check.
            if (genericResp != null && genericResp.getBody() != null && genericResp.getBody().getCheckTimesRest() == 0) {
                regulatoryActivity.switchStep(RegulatoryActivity.STEP_RESULT, 1, RegulatoryActivity.STEP_ERROR, 0, genericResp.getBody().getCheckTimesMax());
            } else {
                regulatoryActivity.startIdCardCheck();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        ZNLog.e("checkRealNameAuth", "checkRealNameAuth error!");
    }
}
