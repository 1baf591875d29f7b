/*
 * Verifies a face image for training class sign-up and returns a verify code to the calling
 * Activity. A pass puts the code into the result Intent with RESULT_OK and finishes; other
 * outcomes go to the view, and giving up returns RESULT_CANCELED.
 */
package com.pingan.course.module.ai.face.support;

import android.app.Activity;
import android.content.Intent;

import com.pingan.common.core.model.DataResult;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.ai.face.api.TrainingClassFaceVerifyApi;

public class TrainingClassSignUpVerifySupport implements FaceVerifyContract.Support {
    /**
     * Extra key under which the caller finds the verify code in the result Intent.
     */
    private static final String KEY_VERIFY_CODE = "key_verify_code";

    private FaceVerifyContract.View mView;


    public TrainingClassSignUpVerifySupport(FaceVerifyContract.View view){
        mView = view;
    }

    @Override
    public void onGiveUp() {
        // Finishes with no Intent, so the caller gets no verify code.
        mView.getActivity().setResult(Activity.RESULT_CANCELED);
        mView.getActivity().finish();
    }

    @Override
    public void upload(String base64) {
        ZNApiSubscriber<DataResult<TrainingClassFaceVerifyApi.Entity>> subscriber = new ZNApiSubscriber<DataResult<TrainingClassFaceVerifyApi.Entity>>() {

            @Override
            public void onError(Throwable e) {
                mView.onVerifyError(e);
            }

            @Override
            public void onNext(DataResult<TrainingClassFaceVerifyApi.Entity> bean) {
                // A successful reply with null data is treated as a failure.
                if (bean.isSuccess() && bean.getData() != null) {
                    if (bean.getData().isPass()) {
                        Intent intent = new Intent();
                        intent.putExtra(KEY_VERIFY_CODE, bean.getData().getVerifyCode());
                        // onVerifySuccess is not called; the pass reaches the caller only through
                        // this result.
                        mView.getActivity().setResult(Activity.RESULT_OK, intent);
                        mView.getActivity().finish();
                    }else {
                        mView.onVerifyFail();
                    }
                } else {
                    mView.onVerifyFail();
                }
            }
        };
        TrainingClassFaceVerifyApi faceVerifyApi = new TrainingClassFaceVerifyApi(base64);
        ZNApiExecutor.execute(faceVerifyApi.build(), subscriber, mView.getActivity());
    }
}
