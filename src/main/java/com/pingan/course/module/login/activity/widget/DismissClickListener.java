/*
 * Closes the owning VerifyCodePopup when the view it is attached to is clicked.
 */
package com.pingan.course.module.login.activity.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final VerifyCodePopup owner;

    DismissClickListener(VerifyCodePopup verifyCodePopup) {
        owner = verifyCodePopup;
    }

    public void onClick(View v) {
        owner.dismiss();
    }
}
