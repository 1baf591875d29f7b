/*
 * Splits face verification into a View that owns the Activity and shows results, and a Support
 * that uploads a base64 image or handles giving up.
 */
package com.pingan.course.module.ai.face.support;

import com.pingan.base.activity.BaseActivity;

public interface FaceVerifyContract {
    interface View{
        BaseActivity getActivity();

        void onVerifyFail();
        void onVerifySuccess();
        void onVerifyError(Throwable throwable);
        void release();
    }

    interface Support {
        void upload(String base64);
        void onGiveUp();
    }
}
