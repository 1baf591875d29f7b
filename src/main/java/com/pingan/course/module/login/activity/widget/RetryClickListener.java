/*
 * Spins the owner's refresh button and requests a new captcha. CaptchaImageListener clears the
 * animation after a successful image load.
 */
package com.pingan.course.module.login.activity.widget;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final VerifyCodePopup owner;

    RetryClickListener(VerifyCodePopup verifyCodePopup) {
        owner = verifyCodePopup;
    }

    public void onClick(View v) {
        owner.refreshButton.startAnimation(owner.refreshAnimation);
        owner.refreshCaptcha();
    }
}
