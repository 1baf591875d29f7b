/*
 * Dialog confirm action that leaves face identity. It clears the interceptor's state and then
 * finishes the activity.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import android.app.Activity;

import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.course.module.ai.face.interceptor.LifeFaceInterceptor;

class ExitFaceIdentityCallback implements ZDialog.Callback {

    final RegulatoryFaceIdentityActivity faceIdentityActivity;

    ExitFaceIdentityCallback(RegulatoryFaceIdentityActivity faceIdentityActivity) {
        this.faceIdentityActivity = faceIdentityActivity;
    }

    @Override
    public void onClick() {
        LifeFaceInterceptor.clean();
        // Only verify types 5 and 7 report RESULT_CANCELED to the caller. Other types finish
        // without a result being set here.
        if (faceIdentityActivity.verifyType==5 || faceIdentityActivity.verifyType==7){
            faceIdentityActivity.setResult(Activity.RESULT_CANCELED);
        }
        faceIdentityActivity.finish();
    }
}
