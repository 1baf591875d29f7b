/*
 * Wraps face SDK start-up. init asks for the camera permission through RxPermissions, loads the
 * native face_detect library once per process, builds the shared PaFaceDetectorManager and reports
 * the outcome to an InitCallback. The static sInitSdk flag records that the load step has run, so
 * later init calls go straight to dealLicenseInitSuccess. Both callback paths are dropped silently
 * when the activity is null or finishing or the callback is null. The initFaceDetectPreview
 * overloads separately create a fixed-size CameraSurfaceView inside a container.
 */
package com.pingan.course.module.ai.face.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pingan.ai.face.control.LiveFaceConfig;
import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.base.ZNApplication;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.storage.file.FileStorage;
import com.pingan.course.module.ai.face.views.cameraview.impl.PreviewCallback;
import com.pingan.course.module.ai.face.views.cameraview.surfaceview.CameraSurfaceView;

import io.reactivex.functions.Consumer;

/**
 * 人脸SDK 初始化工具 封装
 */
public class FaceDetectorInitHelper {
    private static final String LOG_FILE_NAME = "ai_detector_log";
    private static String TAG = "FaceDetectorInitHelper";
    /**
     * Process-wide flag, set after the load step even when loadLibrary threw UnsatisfiedLinkError,
     * so that load is never retried.
     */
    private static boolean sInitSdk;

    /**
     * Reports isInitFail true when initDetectorManager returns null; otherwise hands the manager
     * to onInitSuccess.
     */
    private static void dealLicenseInitSuccess(Activity activity, final InitCallback callback) {
        final PaFaceDetectorManager faceDetectorManager = initDetectorManager(activity);
        if (faceDetectorManager == null) {
            //PaFaceDetectorManager init fail
            onInitFail(activity, callback, true, new Exception("SDK PaLicenseManager init SuccessPaFaceDetectorManager init fail"));
        } else {
            onInitSuccess(activity, callback, faceDetectorManager);
        }

    }

    /**
     * 获取相机权限，接着初始化人脸 SDK
     */
    public static void init(final Activity activity, final InitCallback callback) {
        // Subscribing starts the permission request. The result arrives later, which is why accept
        // checks the activity again before doing any work.
        new RxPermissions(activity).request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (granted) {
                            if (sInitSdk) {
                                dealLicenseInitSuccess(activity, callback);
                            } else {
                                initSDK(activity, callback);
                            }
                        } else {
                            // isInitFail false with a null throwable marks a denied permission, as
                            // opposed to the true value used for SDK failures; reportException is
                            // skipped because e is null.
                            onInitFail(activity, callback, false, null);
                        }
                    }
                });
    }

    private static void initSDK(final Activity activity, final InitCallback callback) {
        // A missing native library (UnsatisfiedLinkError) is logged; initFaceDetector then decides
        // whether the detector can run.
        try {
            System.loadLibrary("face_detect");
        } catch (UnsatisfiedLinkError e) {
            ZNLog.e(TAG, String.valueOf(e));
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            onInitFail(activity, callback, true, e);
            return;
        }
        // Set before the detector is built, so a later initFaceDetector failure does not repeat
        // the library load.
        sInitSdk = true;
        dealLicenseInitSuccess(activity,callback);
        ZNLog.i(TAG, "onInitSuccessload so");
    }

    //初始化失败回调
    private static void onInitFail(final Activity activity, final InitCallback callback, Boolean isInitFail, final Throwable e) {
        // When this guard returns, the exception is not logged either, because reportException
        // runs only after it.
        if (activity == null || activity.isFinishing() || callback == null) {
            return;
        }
        if (e != null) {
            reportException(e);

        }
        callback.initFail(isInitFail, e);

    }

    /**
     * Logs only the message, not the stack trace.
     */
    private static void reportException(Throwable e) {
        ZNLog.e("FaceDetectorInitHelper",e.getMessage());
    }

    //初始化成功回调
    private static void onInitSuccess(final Activity activity, final InitCallback callback, final PaFaceDetectorManager faceDetectorManager) {
        if (activity == null || activity.isFinishing() || callback == null) {
            return;
        }
        callback.initSuccess(faceDetectorManager);
    }

    /**
     * Public, so it can be called directly without the permission flow or a callback. Returns null
     * for a null activity, or when initFaceDetector returns false, after logging.
     */
    public static PaFaceDetectorManager initDetectorManager(Activity activity) {
        if (activity == null) return null;
        PaFaceDetectorManager faceDetectorManager = PaFaceDetectorManager.getInstance();
        if (!faceDetectorManager.initFaceDetector(activity.getApplicationContext())) {
            ZNLog.e(TAG,"pafacedetector init fail");
            reportException(new Exception("PaFaceDetectorManager.getInstance() == null"));
            return null;
        }
        // These settings are applied to the singleton on every successful call, so each repeated
        // init also calls addLogCollector again. SDK logging is turned on only in debug mode, and
        // the collector writes under the ai_detector_log storage subdirectory.
        faceDetectorManager.setLoggerEnable(ZNApplication.isDebugMode());
        faceDetectorManager.setScreenBrightnessEnable(false);
        LiveFaceConfig.setPA_Live_Switch(true);
        //启用SDK的日志收集
        faceDetectorManager.addLogCollector(activity.getApplication(), activity.getPackageName(),
                FaceConstant.LOG_APP_ID, FaceConstant.URL, FileStorage.getSubDir(LOG_FILE_NAME).getAbsolutePath());
        return faceDetectorManager;
    }


    /**
     * camera预览的初始化封装
     */
    public static CameraSurfaceView initFaceDetectPreview(FrameLayout container, PreviewCallback previewCallback) {
        // The default height is four thirds of the screen width in integer math: a width of 1080
        // gives 1440, and 1081 gives 1441 because 4324/3 is truncated.
        WindowManager windowManager = (WindowManager) container.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int defHeight = 4 * screenWidth / 3;
        return initFaceDetectPreview(container, previewCallback, screenWidth, defHeight);
    }

    /**
     * 相机预览的初始化封装
     */
    public static CameraSurfaceView initFaceDetectPreview(FrameLayout container, PreviewCallback previewCallback, int previewWidth, int previewHeight) {
        // Width and height are pixel sizes passed as fixed FrameLayout params to initPreview; the
        // preview callback is set after that.
        CameraSurfaceView surfaceView = new CameraSurfaceView(container.getContext());
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(previewWidth, previewHeight);
        surfaceView.initPreview(container, layoutParams);
        surfaceView.setPreviewCallback(previewCallback);
        return surfaceView;
    }

    /**
     * Face SDK 初始化返回监听
     */
    public interface InitCallback {
        /**
         * In this code, isInitFail is false only for a denied camera permission, and e is then
         * null.
         */
        void initFail(boolean isInitFail, Throwable e);

        void initSuccess(PaFaceDetectorManager faceDetectorManager);
    }
}
