/*
 * Same body as ShowKeyboardTask: it gets the InputMethodManager from the owner's context and calls
 * toggleSoftInput, which shows a hidden keyboard or hides a shown one.
 */
package com.pingan.course.module.login.activity.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTaskThree implements Runnable {
    ShowKeyboardTaskThree(VerifyCodePopup verifyCodePopup) {
        owner = verifyCodePopup;
    }

    public void run() {
        InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    final VerifyCodePopup owner;
}
