/*
 * Bridges the log list's bottom-sheet behaviour to its dialog. When the sheet is swiped fully
 * hidden, the dialog is dismissed, so the dialog's dismiss listener runs.
 */
package com.pingan.common.ui.log;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.pingan.common.core.log.ZNLog;

class BottomSheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
	
	final HttpLogDialog dialog;
	
	BottomSheetDismissCallback(HttpLogDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onStateChanged(@NonNull View bottomSheet, int newState) {
		ZNLog.d("HttpLogDialog", "onStateChanged: newState = " + newState);
		// Only the hidden state closes the dialog; dragging, settling or collapsing just logs the
		// new state.
		if (newState == BottomSheetBehavior.STATE_HIDDEN) {
			dialog.dismiss();
		}
	}
	
	@Override
	public void onSlide(@NonNull View bottomSheet, float slideOffset) {
	}
}
