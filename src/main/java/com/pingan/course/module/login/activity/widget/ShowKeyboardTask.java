/*
 * Runnable that toggles the soft keyboard through the owner's context. toggleSoftInput shows the
 * keyboard if it is hidden and hides it if it is shown, subject to the HIDE_NOT_ALWAYS flag.
 */
package com.pingan.course.module.login.activity.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    ShowKeyboardTask(VerifyCodePopup verifyCodePopup) {
        owner = verifyCodePopup;
    }

    public void run() {
        InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    final VerifyCodePopup owner;
}
