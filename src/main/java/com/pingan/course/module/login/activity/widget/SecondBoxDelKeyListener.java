/*
 * Handles a delete press on a box that was already empty (old and new length both 0). It focuses
 * the owner's codeInput2 and places its cursor after the last character.
 */
package com.pingan.course.module.login.activity.widget;

import android.widget.EditText;

class SecondBoxDelKeyListener implements DetectDeleteEditText.DelKeyEventListener {
    final VerifyCodePopup owner;

    SecondBoxDelKeyListener(VerifyCodePopup verifyCodePopup) {
        owner = verifyCodePopup;
    }

    @Override
    public void onDelKey(EditText box, int oldLength, int newLength) {
        if (oldLength == 0 && newLength == 0) {
            owner.codeInput2.requestFocus();
            owner.codeInput2.setSelection(owner.codeInput2.length());
        }
    }
}
