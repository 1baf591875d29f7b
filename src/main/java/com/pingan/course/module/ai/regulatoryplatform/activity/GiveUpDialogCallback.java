/*
 * On click, this dialog callback delegates to the support object of the face identity activity so
 * that it handles the user giving up.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import com.pingan.common.ui.dialog.ZDialog;

class GiveUpDialogCallback implements ZDialog.Callback {

    final RegulatoryFaceIdentityActivity faceIdentityActivity;

    GiveUpDialogCallback(RegulatoryFaceIdentityActivity faceIdentityActivity) {
        this.faceIdentityActivity = faceIdentityActivity;
    }

    @Override
    public void onClick() {
        faceIdentityActivity.support.onGiveUp();
    }
}
