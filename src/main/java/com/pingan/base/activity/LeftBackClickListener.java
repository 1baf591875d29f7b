/*
 * Click listener that finishes the BaseActivity it was built with, whichever view was clicked.
 */
package com.pingan.base.activity;

import android.view.View;

class LeftBackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    LeftBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
