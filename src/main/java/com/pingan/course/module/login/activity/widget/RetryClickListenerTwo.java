/*
 * Same action as RetryClickListener: starts refreshAnimation on refreshButton, then calls
 * refreshCaptcha, so the button animates while the new image loads.
 */
package com.pingan.course.module.login.activity.widget;

import android.view.View;

class RetryClickListenerTwo implements View.OnClickListener {
    final VerifyCodePopup owner;

    RetryClickListenerTwo(VerifyCodePopup verifyCodePopup) {
        owner = verifyCodePopup;
    }

    public void onClick(View v) {
        owner.refreshButton.startAnimation(owner.refreshAnimation);
        owner.refreshCaptcha();
    }
}
