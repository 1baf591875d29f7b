/*
 * Disables the clicked view for ViewClickLock's default interval, then forwards the click to
 * onClockClick.
 */
package com.pingan.common.core.viewclicklock;

import android.view.View;

public abstract class ViewClickClockListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        ViewClickLock.target(v);
        onClockClick(v);
    }

    public abstract void onClockClick(View v);
}
