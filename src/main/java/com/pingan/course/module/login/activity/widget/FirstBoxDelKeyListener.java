/*
 * Handles a delete press on a box that was already empty, where both lengths are 0. It moves focus
 * to the owner's codeInput1 and puts its cursor after the last character.
 */
package com.pingan.course.module.login.activity.widget;

import android.widget.EditText;

/**
 * 第一个格子删除键的监听事件
 */
class FirstBoxDelKeyListener implements DetectDeleteEditText.DelKeyEventListener {
    final VerifyCodePopup owner;

    FirstBoxDelKeyListener(VerifyCodePopup verifyCodePopup) {
        owner = verifyCodePopup;
    }

    @Override
    public void onDelKey(EditText box, int oldLength, int newLength) {
        if (oldLength == 0 && newLength == 0) {
            owner.codeInput1.requestFocus();
            owner.codeInput1.setSelection(owner.codeInput1.length());
        }
    }
}
