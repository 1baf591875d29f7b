/*
 * Opens the system image picker from the upload dialog and registers the owning ImageUploader to
 * receive the result under ALBUM_HEAD.
 */
package com.pingan.base.util;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.R;
import com.pingan.common.core.toast.ToastUtils;

class AlbumClickListener implements View.OnClickListener {
	final ImageUploader owner;

	AlbumClickListener(ImageUploader owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intentImg = new Intent(Intent.ACTION_PICK);
		intentImg.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// A missing picker app and an owner context that is not a BaseActivity both end in the
		// toast below.
		try {
			((BaseActivity) owner.mContext).startFragmentForResult(intentImg, ImageUploader.ALBUM_HEAD, owner);
		} catch (Exception e) {
			ToastUtils.show(owner.mContext, owner.mContext.getString(R.string.zn_sdk_no_photo_album), Toast.LENGTH_SHORT);
		}
		// The dialog is dismissed whether or not the picker started.
		owner.popUplodImageSelect.dismiss();
	}
}
