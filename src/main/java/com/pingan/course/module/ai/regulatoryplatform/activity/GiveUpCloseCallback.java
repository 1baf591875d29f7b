/*
 * Dialog button callback that hands the give-up handling to the face identity activity's support
 * object. It holds no state other than the activity.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import com.pingan.common.ui.dialog.ZDialog;

class GiveUpCloseCallback implements ZDialog.Callback {

    final RegulatoryFaceIdentityActivity faceIdentityActivity;

    GiveUpCloseCallback(RegulatoryFaceIdentityActivity faceIdentityActivity) {
        this.faceIdentityActivity = faceIdentityActivity;
    }

    @Override
    public void onClick() {
        faceIdentityActivity.support.onGiveUp();
    }
}
