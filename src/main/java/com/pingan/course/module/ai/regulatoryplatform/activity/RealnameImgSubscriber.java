/*
 * Loads the registered real-name face image. A successful response hands its Base64 string to the
 * identity fragment to show as the avatar, and errors are only logged.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.log.ZNLog;
import com.pingan.course.module.ai.http.JGSdkGenericResp;
import com.pingan.course.module.ai.regulatoryplatform.api.GetRealnameImgBase64Api;

class RealnameImgSubscriber extends ZNApiSubscriber<JGSdkGenericResp<GetRealnameImgBase64Api.Entity>> {

    final IdentityFragment identityFragment;

    RealnameImgSubscriber(IdentityFragment identityFragment) {
        this.identityFragment = identityFragment;
    }

    @Override
    public void onNext(JGSdkGenericResp<GetRealnameImgBase64Api.Entity> genericResp) {
        // With a non-200 code or an empty body nothing is shown, so the fragment keeps whatever
        // avatar it already had.
        if (200 == genericResp.getCode() && genericResp.getBody() != null) {
            identityFragment.showAvatar(genericResp.getBody().getFaceImgBase64());
        }
    }

    @Override
    public void onError(Throwable e) {
        ZNLog.e("GetRealnameImgBase64Api", "GetRealnameImgBase64Api error!");
    }
}
