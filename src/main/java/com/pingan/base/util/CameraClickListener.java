/*
 * Launches the camera from the upload dialog after checking camera permission and storage, and
 * chooses an output URI for the photo. That URI is kept in the owner's mUri so the later crop step
 * reads the same image.
 */
package com.pingan.base.util;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.Toast;

import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.R;
import com.pingan.common.core.ZnFileProvider;
import com.pingan.common.core.toast.ToastUtils;
import com.pingan.component.data.account.LoginBusiness;
import com.pingan.jar.utils.FileUtils;

import app.image.ImagePathHelper;

import java.io.File;

class CameraClickListener implements View.OnClickListener {
	final ImageUploader owner;

	CameraClickListener(ImageUploader owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

        int permission = PermissionChecker.checkSelfPermission(owner.mContext, Manifest.permission.CAMERA);
        // Without camera permission only a toast is shown, and the dialog stays open.
        if (permission != PermissionChecker.PERMISSION_GRANTED){
        	ToastUtils.show(owner.mContext, "请检查是否打开了相机权限", Toast.LENGTH_SHORT);
        }else {
			if (FileUtils.isStorageEmpty()) {
				ToastUtils.show(owner.mContext, owner.mContext.getString(R.string.zn_sdk_MyInfoFragment_SDCardFull), Toast.LENGTH_LONG);
			} else {
				File file = ImagePathHelper.getTempImageFile(owner.mContext);
				String cameraFile = file.getAbsolutePath();
				LoginBusiness.getInstance().getLoginUmid();
				// Up to API 23 a plain file URI is passed, and one device model gets a file from
				// getImageFile with an empty name. Other devices on API 24 and above get a
				// FileProvider URI, because the platform rejects file URIs handed to other apps
				// there.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
					owner.mUri = Uri.fromFile(ImagePathHelper.getTempImageFile(owner.mContext));
				} else if ("Meizu".equalsIgnoreCase(android.os.Build.MANUFACTURER) && "PRO 7-S".equals(android.os.Build.MODEL)) {
					owner.mUri = Uri.fromFile(ImagePathHelper.getImageFile(owner.mContext, ""));
				} else {
					// 如果在Android7.0以上,使用FileProvider获取Uri
					owner.mUri = ZnFileProvider.getFileUri(owner.mContext, new File(cameraFile));
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera write the full image to mUri.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, owner.mUri);
				((BaseActivity) owner.mContext).startFragmentForResult(intent, ImageUploader.CAMERA_HEAD, owner);
				owner.popUplodImageSelect.dismiss();
			}
		}
	}
}
