/*
 * Text watcher for a code box. It calls verify once the owner reports the code complete; otherwise
 * a single character moves focus on to codeInput3.
 */
package com.pingan.course.module.login.activity.widget;

import android.text.Editable;
import android.text.TextWatcher;

class SecondDigitWatcher implements TextWatcher {
    final VerifyCodePopup owner;

    SecondDigitWatcher(VerifyCodePopup verifyCodePopup) {
        owner = verifyCodePopup;
    }

    public void afterTextChanged(Editable s) {
        if (owner.isCodeComplete()) {
            owner.verify();
        } else {
            if (1 == s.length()) {
                owner.codeInput3.requestFocus();
            } else if (2 == s.length()) {
                // Two characters are split between codeInput2 and codeInput3, so "48" leaves "4"
                // in the second box and "8" in the third. Longer text is left as typed.
                String part1 = s.charAt(0) + "";
                String part2 = s.charAt(1) + "";
                owner.codeInput2.setText(part1);
                owner.codeInput3.setText(part2);
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
