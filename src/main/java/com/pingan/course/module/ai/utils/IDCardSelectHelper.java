/*
 * Lets the user crop a picture with the system crop activity and reports where the cropped file
 * was written. cropPhoto makes a timestamped output path, checks the image type and starts the
 * crop intent with request code IMAGE_CROP. When the base ImageUploader later calls imageUpload1,
 * the stored path goes to the ImageCropListener. The remaining overrides return false or do
 * nothing.
 */
package com.pingan.course.module.ai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.blankj.utilcode.util.ImageUtils;
import com.pingan.base.util.ImageUploader;
import com.pingan.common.core.R;
import com.pingan.common.core.toast.ToastUtils;
import com.pingan.jar.utils.FileUtils;

import java.io.File;

public class IDCardSelectHelper extends ImageUploader {

    private String mOutPutPath;
    private ImageCropListener mImageCropListener;
    private Context mContext;

    public IDCardSelectHelper(Activity context, ImageCropListener imageCropListener, ImageUploader.ResultCallback listener) {
        super(context, listener);

        mImageCropListener = imageCropListener;
        mContext = context;
    }

    @Override
    public void cropPhoto(Uri uri) {
        // The path is kept in a field because imageUpload1 reports it later, and a second
        // cropPhoto before the result arrives overwrites it.
        mOutPutPath = getOutPutPath();
        Uri outputUri = Uri.fromFile(new File(mOutPutPath));
        // 判断图片类型是否为JPEG、PNG、JPG、BMP
        String imageType = ImageUtils.getImageType(mOutPutPath);

        // The type is read from mOutPutPath. An empty result, or any type other than the four
        // listed, shows the same toast and returns before any crop starts.
        if (TextUtils.isEmpty(imageType)) {
            ToastUtils.show(mContext, R.string.zn_sdk_ai_image_type_error, Toast.LENGTH_SHORT);
            return;
        }

        if (!"JPEG".equalsIgnoreCase(imageType)
                && !"PNG".equalsIgnoreCase(imageType)
                && !"JPG".equalsIgnoreCase(imageType)
                && !"BMP".equalsIgnoreCase(imageType)) {
            ToastUtils.show(mContext, R.string.zn_sdk_ai_image_type_error, Toast.LENGTH_SHORT);
            return;
        }

        // The cropper writes into outputUri rather than returning the image in the result intent,
        // because return-data is false.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "circle");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("noFaceDetection", true); // no face detection

        //通过startActivityForResult 来启动其他Activity,然后在onActivityResult方法中实现回调.
        ((Activity) mContext).startActivityForResult(intent, IMAGE_CROP);
    }

    @Override
    protected boolean hasDefaultHeadItem() {
        return false;
    }

    @Override
    public void setDefaultHeadImg(Button defaultHeadImg) {

    }

    @Override
    public void initHandler() {

    }

    /**
     * Example: image dir plus 1700000000000 gives "<image dir>/1700000000000.jpg".
     */
    public String getOutPutPath() {
        // Two calls within the same millisecond produce the same path.
        return FileUtils.getImageDir(mContext) + "/" + System.currentTimeMillis() + ".jpg";
    }

    @Override
    public void imageUpload1(Intent data) {
        if (null != mImageCropListener) {
            mImageCropListener.onCropFinish(mOutPutPath);
        }
    }

    public interface ImageCropListener {
        void onCropFinish(String outPutPath);
    }

}
