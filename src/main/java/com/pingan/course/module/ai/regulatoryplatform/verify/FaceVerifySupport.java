/*
 * Collects one face verification outcome for the hosting activity: upload sends the image through
 * AuthenticationApi for this training, VerifyResultSubscriber writes code, message and token into
 * the shared fields, and onGiveUp turns them into the activity result and finishes. Giving up
 * before any response reports the default code 10002, which RegulatoryActivity passes on as is.
 */
package com.pingan.course.module.ai.regulatoryplatform.verify;

import android.content.Intent;

import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.ai.face.support.FaceVerifyContract;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.ai.regulatoryplatform.api.AuthenticationApi;

/**
 * 使用回调统一管理信息并及时返回
 */
public class FaceVerifySupport implements FaceVerifyContract.Support {

    FaceVerifyContract.View view;
    private final String trainingId;

    int code = 10002;
    String message ="";
    String token = "";
    public FaceVerifySupport(FaceVerifyContract.View view,String trainingId) {
        this.view = view;
        this.trainingId = trainingId;
    }

    @Override
    public void onGiveUp() {
        putResult(code, message, token);
        view.getActivity().finish();
    }

    @Override
    public void upload(String base64) {
        VerifyResultSubscriber subscriber = new VerifyResultSubscriber(this);
        ZNApiExecutor.execute(new AuthenticationApi(FaceBitmapUtil.getStringUtf_8(base64), "jpeg", trainingId).build(), subscriber,view.getActivity());
    }

    private void putResult(int code, String message, String token) {
        Intent intent = new Intent();
        intent.putExtra("result_message", message);
        intent.putExtra("result_token", token);
        // The attempt counts are fixed at 1 of 3 for every result.
        intent.putExtra("result_time", 1);
        intent.putExtra("result_max_time", 3);
        view.getActivity().setResult(code, intent);
    }
}
