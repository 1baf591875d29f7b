/*
 * Click listener for a title fragment. It forwards each click delivered through the base class's
 * onClickFast path to the fragment's onTitleClick, passing the clicked view.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import android.view.View;

import com.pingan.common.ui.customviews.OnClickListener;

class TitleClickListener extends OnClickListener {

    final RegulatoryBaseTitleFragment regulatoryBaseTitleFragment;

    TitleClickListener(RegulatoryBaseTitleFragment regulatoryBaseTitleFragment) {
        this.regulatoryBaseTitleFragment = regulatoryBaseTitleFragment;
    }

    @Override
    public void onClickFast(View view) {
        regulatoryBaseTitleFragment.onTitleClick(view);
    }
}
