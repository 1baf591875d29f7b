/*
 * Text watcher for a code box. Once the owner reports the code complete it calls verify; otherwise
 * a single character moves focus to codeInput2.
 */
package com.pingan.course.module.login.activity.widget;

import android.text.Editable;
import android.text.TextWatcher;

class FirstDigitWatcher implements TextWatcher {
    final VerifyCodePopup owner;

    FirstDigitWatcher(VerifyCodePopup verifyCodePopup) {
        owner = verifyCodePopup;
    }

    public void afterTextChanged(Editable s) {
        if (owner.isCodeComplete()) {
            owner.verify();
        } else {
            if (1 == s.length()) {
                owner.codeInput2.requestFocus();
            } else if (2 == s.length()) {
                // Two characters are split across codeInput1 and codeInput2, so "57" puts "5" in
                // the first and "7" in the second. Three or more characters are left as typed.
                String part1 = s.charAt(0) + "";
                String part2 = s.charAt(1) + "";
                owner.codeInput1.setText(part1);
                owner.codeInput2.setText(part2);
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
