/*
 * Finishes the hosting HttpLogActivity when its log dialog is dismissed, so closing the dialog
 * also closes the activity.
 */
package com.pingan.common.ui.log;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
	
	final HttpLogActivity activity;
	
	FinishOnDismissListener(HttpLogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
