/*
 * Routes clicks that reach onClickFast in the customviews OnClickListener to the
 * BaseTitleFragment's onTitleClick, passing the clicked view.
 */
package com.pingan.base.activity;

import android.view.View;

import com.pingan.common.ui.customviews.OnClickListener;

class FastTitleClickListener extends OnClickListener {
    final BaseTitleFragment fragment;

    FastTitleClickListener(BaseTitleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickFast(View view) {
        fragment.onTitleClick(view);
    }
}
