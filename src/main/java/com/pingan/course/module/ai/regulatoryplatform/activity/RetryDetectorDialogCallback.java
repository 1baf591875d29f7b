/*
 * When the dialog button is clicked, restarts the detector of the face identity activity this
 * callback was built with. No other state is touched here.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import com.pingan.common.ui.dialog.ZDialog;

class RetryDetectorDialogCallback implements ZDialog.Callback {

    final RegulatoryFaceIdentityActivity faceIdentityActivity;

    RetryDetectorDialogCallback(RegulatoryFaceIdentityActivity faceIdentityActivity) {
        this.faceIdentityActivity = faceIdentityActivity;
    }

    @Override
    public void onClick() {
        faceIdentityActivity.restartDetector();
    }
}
