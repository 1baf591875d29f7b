/*
 * Wraps android.hardware.Camera for the face screens. The expected order is setPreviewCallback,
 * openCamera, startPreview, then stopPreview or relase. openCamera fills the mode, orientation and
 * size fields that the getters return, and those values are fixed until the camera is released and
 * opened again. mCamera is the shared state: every method returns early while it is null.
 */
package com.pingan.course.module.ai.face.views.cameraview.surfaceview;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pingan.course.module.ai.face.views.cameraview.impl.PreviewCallback;

import java.io.IOException;
import java.util.List;

/**
 * Camera preview on android.hardware.Camera: opens the front camera (or the first one), previews
 * NV21 frames at the size nearest 640x480 and hands each frame to the PreviewCallback, with the
 * facing (camera mode), the frame orientation and the preview size for the face detector.
 */
public class CameraSurfaceView extends SurfaceView implements Camera.PreviewCallback {
    /**
     * The target area 640*480 = 307200 pixels that nearestSize measures against.
     */
    private static final int WANT_WIDTH = 640, WANT_HEIGHT = 480;
    private Camera mCamera;
    private PreviewCallback mPreviewCallback;
    private int mCameraMode = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int mCameraOri;
    /**
     * Defaults used until openCamera reads back the preview size the camera actually accepted.
     */
    private int mCameraWidth = WANT_WIDTH;
    private int mCameraHeight = WANT_HEIGHT;

    public CameraSurfaceView(Context context) {
        super(context);
    }

    public void initPreview(FrameLayout container, ViewGroup.LayoutParams params) {
        container.addView(this, params);
    }

    public void setPreviewCallback(PreviewCallback callback) {
        mPreviewCallback = callback;
    }

    /** Opens the camera; false when there is none or it cannot be opened. */
    public boolean openCamera() {
        // A second call reuses the open camera and does not recompute orientation or size.
        if (mCamera != null) return true;
        int count = Camera.getNumberOfCameras();
        if (count == 0) return false;
        // Camera 0 is the fallback when no front camera exists; the loop stops at the first
        // front-facing one.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                break;
            }
        }
        // Re-read for the chosen id, because the loop may have left info holding the last camera
        // it checked.
        Camera.getCameraInfo(id, info);
        try {
            // Camera.open throws RuntimeException when the camera is busy or access is refused.
            mCamera = Camera.open(id);
        } catch (RuntimeException e) {
            return false;
        }
        mCameraMode = info.facing;
        int degrees = getDisplayDegrees();
        int display;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front sensor at 270 with display rotation 0 gives mCameraOri 270 and
            // display (360-270)%360 = 90.
            mCameraOri = (info.orientation + degrees) % 360;
            display = (360 - mCameraOri) % 360; // the front preview is mirrored
        } else {
            // Example: a back sensor at 90 with display rotation 90 gives (90-90+360)%360 = 0.
            mCameraOri = (info.orientation - degrees + 360) % 360;
            display = mCameraOri;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = nearestSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            parameters.setPreviewFormat(android.graphics.ImageFormat.NV21);
            mCamera.setParameters(parameters);
            // Read back, because the stored width and height must describe the frames that will
            // actually arrive.
            Camera.Size used = mCamera.getParameters().getPreviewSize();
            if (used != null) {
                mCameraWidth = used.width;
                mCameraHeight = used.height;
            }
            mCamera.setDisplayOrientation(display);
        } catch (RuntimeException e) {
            // Any parameter failure releases the camera, so nothing stays held and a later
            // openCamera can start over.
            relase();
            return false;
        }
        return true;
    }

    public void startPreview() {
        if (mCamera == null) return;
        try {
            mCamera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            // no surface yet: frames still arrive through the callback
        }
        // The callback is registered before startPreview so the first frames are delivered.
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();
    }

    public void stopPreview() {
        if (mCamera == null) return;
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
    }

    public void relase() {
        if (mCamera == null) return;
        stopPreview();
        mCamera.release();
        // Cleared so openCamera opens a camera again instead of returning early.
        mCamera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mPreviewCallback != null) {
            mPreviewCallback.onPreviewFrame(data);
        }
    }

    public int getCameraMode() {
        return mCameraMode;
    }

    public int getCameraOri() {
        return mCameraOri;
    }

    public int getCameraWidth() {
        return mCameraWidth;
    }

    public int getCameraHeight() {
        return mCameraHeight;
    }

    private int getDisplayDegrees() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private static Camera.Size nearestSize(List<Camera.Size> sizes) {
        if (sizes == null) return null;
        Camera.Size best = null;
        for (Camera.Size s : sizes) {
            // Strict < keeps the first of equally close sizes. Example: 720x480 (distance 38400)
            // beats 320x240 (distance 230400). An empty list returns null, and openCamera then
            // keeps the camera's default size.
            if (best == null || Math.abs(s.width * s.height - WANT_WIDTH * WANT_HEIGHT)
                    < Math.abs(best.width * best.height - WANT_WIDTH * WANT_HEIGHT)) {
                best = s;
            }
        }
        return best;
    }
}
