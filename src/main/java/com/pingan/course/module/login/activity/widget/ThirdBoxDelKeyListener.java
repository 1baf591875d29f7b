/*
 * On a delete press in a box that was already empty, with both lengths 0, it focuses the owner's
 * codeInput3 and moves its cursor to the end.
 */
package com.pingan.course.module.login.activity.widget;

import android.widget.EditText;

class ThirdBoxDelKeyListener implements DetectDeleteEditText.DelKeyEventListener {
    final VerifyCodePopup owner;

    ThirdBoxDelKeyListener(VerifyCodePopup verifyCodePopup) {
        owner = verifyCodePopup;
    }

    @Override
    public void onDelKey(EditText box, int oldLength, int newLength) {
        if (oldLength == 0 && newLength == 0) {
            owner.codeInput3.requestFocus();
            owner.codeInput3.setSelection(owner.codeInput3.length());
        }
    }
}
