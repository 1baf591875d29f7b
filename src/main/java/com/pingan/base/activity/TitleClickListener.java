/*
 * Click listener that passes each click, with the clicked view, to the BaseTitleActivity's
 * onTitleClick.
 */
package com.pingan.base.activity;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final BaseTitleActivity activity;

    TitleClickListener(BaseTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onTitleClick(view);
    }
}
