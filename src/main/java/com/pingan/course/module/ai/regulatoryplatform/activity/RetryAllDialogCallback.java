/*
 * Dialog retry action that fully resets face detection. It stops the wave animation, cancels the
 * timer and stops the detector before restarting it, so the restart begins from a stopped state.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import com.pingan.common.ui.dialog.ZDialog;

class RetryAllDialogCallback implements ZDialog.Callback {

    final RegulatoryFaceIdentityActivity faceIdentityActivity;

    RetryAllDialogCallback(RegulatoryFaceIdentityActivity faceIdentityActivity) {
        this.faceIdentityActivity = faceIdentityActivity;
    }

    @Override
    public void onClick() {
        faceIdentityActivity.stopWaveAnimation();
        faceIdentityActivity.cancelTimer();
        faceIdentityActivity.stopDetector();
        faceIdentityActivity.restartDetector();
    }
}
