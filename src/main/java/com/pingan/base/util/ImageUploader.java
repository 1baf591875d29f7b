/*
 * Drives choosing an image from the album or the camera and hands it to subclass crop and upload
 * steps. selectImg requests permissions, and PermissionResultConsumer then calls showSelDialog,
 * whose buttons start each source. Each source reports back through onFragmentResult with its
 * request code: album results pass through imageUpload and camera results through photographUplod
 * to cropPhoto, and the crop result reaches imageUpload1. The helper listeners share mContext,
 * popUplodImageSelect and mUri, so showSelDialog must run before any of them fires.
 */
package com.pingan.base.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.blankj.utilcode.util.UriUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.R;
import com.pingan.common.core.toast.ToastUtils;

import app.image.ImagePathHelper;

import de.greenrobot.event.EventBus;

import java.io.File;

public abstract class ImageUploader implements BaseActivity.FragmentResultListener {
	public static final int RESULT_OK = Activity.RESULT_OK;
	private static final String TAG = "j";
	protected static final int UPLOAD_IMAGE_CODE = 1;
	// 上传成功与否
	protected static final int UPLOAD_IMAGE_INITIAL = -1;

	protected static final int UPLOAD_IMAGE_SUSSCESS = 0;

	protected static final int UPLOAD_IMAGE_FAILED = -200;

	/**
	 * The request codes below tell onFragmentResult which step returned, so their values must stay
	 * distinct.
	 */
	protected static final int ALBUM_HEAD = 6;

	protected static final int CAMERA_HEAD = 7;

	protected static final int IMAGE_CROP = 8;

	protected static final int TO_DEFAULT_HEAD_REQUEST = 5;

	public interface ResultCallback {
		void onResult(int requestCode, int resultCode);
	}

	public interface UrlCallback {
		void onUrlResult(int requestCode, String resultUrl);
	}

	protected ResultCallback mCb;
	protected UrlCallback mCbUrl;
	protected Activity mContext;

	protected Dialog popUplodImageSelect = null;
	protected Handler handler;
	protected String fromWhere = "";
	/**
	 * CameraClickListener sets this before starting the camera, and photographUplod reads it when
	 * the photo comes back.
	 */
	Uri mUri;

	/**
	 * Both constructors call initHandler last; a subclass's own field initializers have not run
	 * yet at that point, so its initHandler cannot rely on them.
	 */
	public ImageUploader(Activity context, ResultCallback cb) {
		mContext = context;
		mCb = cb;
		initHandler();
	}

	public ImageUploader(Activity context, UrlCallback cb) {
		mContext = context;
		mCbUrl = cb;
		initHandler();
	}

	/**
	 * 初始化handler
	 */
	public abstract void initHandler();

	/**
	 * 弹出框初始化
	 */
	final void showSelDialog() {
		// Each call builds a new bottom-aligned, full-width dialog and replaces any earlier one in
		// popUplodImageSelect.
		final View upLoadSelect = LayoutInflater.from(mContext).inflate(R.layout.zn_sdk_pop_upload_select_new, null);
		// 加载自定义的布局文件
		final Window window;
		popUplodImageSelect = new Dialog(mContext, R.style.zn_sdk_FullHeightDialog);
		window = popUplodImageSelect.getWindow();
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		popUplodImageSelect.setCanceledOnTouchOutside(true);
		popUplodImageSelect.setContentView(upLoadSelect); // 必须先setContent，才初始化WindowManager.LayoutParams
		final WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);

		Button openAlubm = (Button) upLoadSelect.findViewById(R.id.zn_sdk_open_album);
		openAlubm.setOnClickListener(new AlbumClickListener(this));

		Button openCamera = (Button) upLoadSelect.findViewById(R.id.zn_sdk_open_camera);
		openCamera.setOnClickListener(new CameraClickListener(this));

		// Subclasses that offer a default image wire that button themselves; otherwise the button
		// and its divider are hidden.
		if (hasDefaultHeadItem()) {
			setDefaultHeadImg((Button) upLoadSelect.findViewById(R.id.zn_sdk_open_default));
		} else {
			upLoadSelect.findViewById(R.id.zn_sdk_open_default).setVisibility(View.GONE);
			upLoadSelect.findViewById(R.id.zn_sdk_bottom_line).setVisibility(View.GONE);
		}

		Button cancelAlubm = (Button) upLoadSelect.findViewById(R.id.zn_sdk_cancel_album);
		cancelAlubm.setOnClickListener(new CancelClickListener(this));

		// The dialog is shown only for a live activity; isDestroyed exists from API 17 on, so
		// older versions rely on the isFinishing check alone.
		if (null != mContext && !mContext.isFinishing()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mContext.isDestroyed()) {

			} else {
				popUplodImageSelect.show();
			}

		}
	}

	/**
	 * Null data is ignored and a null URI gets an error toast. Up to API 23 the URI is resolved to
	 * a file path, and a null or empty path returns without cropping; newer versions crop the
	 * content URI as is.
	 */
	public void imageUpload(Intent data) {
		if (data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
					String imageUrl = ImagePathHelper.getPathFromUri(data, mContext);
					if (imageUrl == null || imageUrl.equals("")) {
						return;
					}
					File picture = new File(imageUrl);
					cropPhoto(Uri.fromFile(picture));
				}else {
					cropPhoto(uri);

				}
			} else {
				ToastUtils.show(mContext, mContext.getString(R.string.zn_sdk_pic_error), Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * 上传图片
	 * @param data  图片信息
	 */
	public abstract void imageUpload1(Intent data);

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results are ignored; each code has its own if, and since the codes differ, at
		// most one branch runs.
		if (resultCode == RESULT_OK) {
			if (requestCode == ALBUM_HEAD) {// 相册拍照上传
				imageUpload(data);
			}
			if (requestCode == CAMERA_HEAD) {
				// For two model names of one manufacturer, handling is postponed 200 ms on a
				// Handler bound to the calling thread's looper.
				if ("samsung".equalsIgnoreCase(android.os.Build.MANUFACTURER)
						&& ("SCH-I939".equals(android.os.Build.MODEL) || "SCH-I939D".equals(Build.MODEL))) {
					new Handler().postDelayed(new DelayedPhotographTask(this), 200);
				} else {
					photographUplod();
				}
			}
			if (requestCode == IMAGE_CROP) {
				imageUpload1(data);
			}
			// The result callback gets requestCode 2 and resultCode 0, followed by two broadcasts
			// and an EventBus post. The URL callback fires only when data carries a non-null
			// imgUrl extra.
			if (requestCode == TO_DEFAULT_HEAD_REQUEST) {
				if (mCb != null) {
					mCb.onResult(2, 0);
					Intent intent = new Intent();
					intent.setAction("com.pingan.mlplayer.updateView");
					mContext.sendBroadcast(intent);
					EventBus.getDefault().post(Class.class);
					Intent userInfoIntent = new Intent();
					userInfoIntent.setAction(mContext.getString(R.string.zn_sdk_info_broad_action));
					mContext.sendBroadcast(userInfoIntent);
				}
				if (mCbUrl != null && data != null) {
					String imgUrl = data.getStringExtra("imgUrl");
					if(imgUrl !=null){
						mCbUrl.onUrlResult(2, imgUrl);
					}
				}
			}

		}
	}

	/**
	 * 裁剪图片
	 * @param imgUri  图片uri
	 */
	public abstract void cropPhoto(Uri imgUri);

	protected abstract boolean hasDefaultHeadItem();

	public abstract void setDefaultHeadImg(Button defaultImg);

	public void photographUplod() {
		// For one manufacturer at API 23 and above, the URI is rebuilt from the temp image file
		// instead of using mUri.
		if ("vivo".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String cameraFile = ImagePathHelper.getTempImageFile(mContext).getAbsolutePath();
			cropPhoto(UriUtils.file2Uri(new File(cameraFile)));
		} else {
			cropPhoto(mUri);
		}
	}

	/**
	 * 获取图片
	 */
	public void selectImg() {
		// RxPermissions emits one Boolean, which is true only when all three permissions are
		// granted.
		RxPermissions rxPermissions = new RxPermissions(mContext);
		rxPermissions
				.request(Manifest.permission.CAMERA,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(new PermissionResultConsumer(this));
	}

}
