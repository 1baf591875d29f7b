/*
 * Text watcher for a code box. When the owner reports the code complete it calls verify; otherwise
 * one character moves focus to codeInput4.
 */
package com.pingan.course.module.login.activity.widget;

import android.text.Editable;
import android.text.TextWatcher;

class ThirdDigitWatcher implements TextWatcher {
    final VerifyCodePopup owner;

    ThirdDigitWatcher(VerifyCodePopup verifyCodePopup) {
        owner = verifyCodePopup;
    }

    public void afterTextChanged(Editable s) {
        if (owner.isCodeComplete()) {
            owner.verify();
        } else {
            if (1 == s.length()) {
                owner.codeInput4.requestFocus();
            } else if (2 == s.length()) {
                // Two characters are split between codeInput3 and codeInput4, so "90" puts "9" in
                // the third box and "0" in the fourth. Three or more characters are left alone.
                String part1 = s.charAt(0) + "";
                String part2 = s.charAt(1) + "";
                owner.codeInput3.setText(part1);
                owner.codeInput4.setText(part2);
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
