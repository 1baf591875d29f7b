/*
 * Closes the owner's upload dialog, if it is showing, when the cancel button is tapped.
 */
package com.pingan.base.util;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ImageUploader owner;

	CancelClickListener(ImageUploader owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.popUplodImageSelect.isShowing()) {
			owner.popUplodImageSelect.dismiss();
		}
	}
}
