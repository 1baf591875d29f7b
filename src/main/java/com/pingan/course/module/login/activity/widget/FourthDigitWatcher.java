package com.pingan.course.module.login.activity.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the fourth (last) box: verify runs as soon as every box is filled; a second character
 * typed into the full box is dropped.
 */
class FourthDigitWatcher implements TextWatcher {
    final VerifyCodePopup owner;

    FourthDigitWatcher(VerifyCodePopup verifyCodePopup) {
        owner = verifyCodePopup;
    }

    public void afterTextChanged(Editable s) {
        if (s.length() > 1) {
            // The delete runs afterTextChanged again with one character, and that second pass
            // checks completeness. Returning here keeps verify to that single call.
            s.delete(1, s.length());
            return;
        }
        if (owner.isCodeComplete()) {
            owner.verify();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
