/*
 * Receives the combined permission result from selectImg and either opens the owner's upload
 * dialog or shows a denial toast.
 */
package com.pingan.base.util;

import android.widget.Toast;

import com.pingan.common.core.R;
import com.pingan.common.core.toast.ToastUtils;

import io.reactivex.functions.Consumer;

class PermissionResultConsumer implements Consumer<Boolean> {
	final ImageUploader owner;

	PermissionResultConsumer(ImageUploader owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Boolean permissionResult) throws Exception {
		// A null result or a null owner context does nothing.
		if (null != owner.mContext && null != permissionResult) {
			if (permissionResult) {
				owner.showSelDialog();
			} else {
				ToastUtils.show(owner.mContext, R.string.zn_sdk_camera_storage_permission_denied, Toast.LENGTH_SHORT);
			}
		}
	}
}
