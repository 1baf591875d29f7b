/*
 * Adapts BaseFragment's close-waiting callback so that close() dismisses the fragment's
 * showChrysanthemum dialog.
 */
package com.pingan.base.activity;

class CloseCallback implements BaseFragment.CloseWaitingCallback {
    final BaseFragment fragment;

    CloseCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void close() {
        fragment.showChrysanthemum.dismiss();
    }
}
