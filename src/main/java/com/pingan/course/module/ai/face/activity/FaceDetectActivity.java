/*
 * Abstract base screen for camera face detection. Camera frames reach onPreviewFrame through the
 * preview surface built in initViews. Once startPreview has opened the camera, every frame after
 * the fifteenth goes to the FaceDetectFunction, along with the camera's mode, orientation and
 * size. A new FaceDetectFunction is built in each onStart. A successful init posts the
 * onActivityResume hook to the UI thread, and a failed one shows a toast and finishes with
 * RESULT_CANCELED. Detector callbacks rewrite the tips text; on completion they stop detection and
 * pass the frame to detectSuccess. The back key and the title's left button open an exit dialog
 * that stops detection, and cancelling it restarts detection one second later.
 */
package com.pingan.course.module.ai.face.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.R;
import com.pingan.common.core.toast.ToastUtils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.course.module.ai.face.interceptor.LifeFaceInterceptor;
import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.ai.face.utils.FaceDetectorInitHelper;
import com.pingan.course.module.ai.face.views.cameraview.impl.PreviewCallback;
import com.pingan.course.module.ai.face.views.cameraview.surfaceview.CameraSurfaceView;
import com.pingan.course.module.ai.face.wrap.FaceDetectFunction;
import com.pingan.course.module.ai.face.wrap.FaceDetectInitCallBack;
import com.pingan.course.module.ai.face.wrap.FaceDetectListenerAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 人脸检测基类
 */
public abstract class FaceDetectActivity extends BaseActivity implements PreviewCallback {
    /**
     * Uses the runtime class's simple name, so log lines carry the concrete subclass's name rather
     * than this base class's.
     */
    protected final String TAG = getClass().getSimpleName();

    public Disposable mRestartDetectTask;
    private TextView mTipsText;               // 人脸检测提示信息文本框
    private CameraSurfaceView mSurfaceView;   // 自定义显示摄像头预览图像控件
    //相机是否可用
    private boolean cmaeraCanUse;
    //相机回调帧数
    private int previewCount;
    /**
     * Protected so subclasses can build their own exit dialog into it; dismissExitDialog and the
     * shared show check work on whatever dialog this field holds.
     */
    protected ZDialog mExitDialog;
    //人脸检测功能函数
    private FaceDetectFunction mFaceDetectFunction;

    //人脸检测接口回调
    FaceDetectListenerAdapter mFaceDetectorListener = new FaceDetectListenerAdapter() {
        // Stops detection before passing the finished frame to the detectSuccess hook, which does
        // nothing unless a subclass overrides it.
        @Override
        public void onDetectComplete(int resultCode, PaFaceDetectFrame frame) {
            ZNLog.i(TAG, "onDetectComplete:" + resultCode);
            stopDetector();
            detectSuccess(frame);
        }

        @Override
        public void onDetectMotionType(int motionType) {
            ZNLog.i(TAG, "onDetectMotionType:" + motionType);
            mTipsText.setText(FaceConstant.getDescription(FaceDetectActivity.this, motionType));
        }

        // Updates the tips text, then forwards the status to the activity's hook. The
        // FaceDetectActivity.this qualifier is needed because an unqualified onDetectTips call
        // here would resolve to this adapter method and call itself.
        @Override
        public void onDetectTips(int status) {
            mTipsText.setText(FaceConstant.getDescription(FaceDetectActivity.this, status));
            FaceDetectActivity.this.onDetectTips(status);
        }
    };

    /**
     * 检测完成后的操作
     */
    protected void detectSuccess(PaFaceDetectFrame frame) {

    }

    /**
     * 检测状态提示
     */
    protected void onDetectTips(int status) {

    }

    /**
     * 销毁对话框
     */
    private void dismissExitDialog() {
        if (mExitDialog != null) {
            mExitDialog.dismiss();
        }
    }

    /**
     * The title's left button acts like the back key: it opens the exit confirmation instead of
     * finishing directly.
     */
    private void initTitle() {
        View titleLeft = findViewById(R.id.zn_sdk_title_left);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示退出确认对话框
                showExitDialog();
            }
        });
    }

    /**
     * 初始化
     */
    private void initialize() {
        // 初始化控件
        initViews();
        // 初始化头部标题栏
        initTitle();
    }

    /**
     * 收集日志
     */
    public void collectLog() {
        // Delegates to the detector, so onStart must have run first; before that
        // mFaceDetectFunction is null.
        mFaceDetectFunction.collectLog();
    }

    /**
     * 初始化控件
     */
    protected void initViews() {
        mTipsText = (TextView) findViewById(R.id.zn_sdk_tips_text);
        // The preview surface is created inside the frame layout with this activity as its
        // PreviewCallback, which is how camera frames reach onPreviewFrame.
        mSurfaceView = FaceDetectorInitHelper.initFaceDetectPreview((FrameLayout) findViewById(R.id.zn_sdk_frame_layout), this);
    }

    @Override
    public void onBackPressed() {
        // 显示退出确认对话框
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before initialize, because initViews and initTitle look up
        // views from this layout.
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.zn_sdk_activity_face_capture);
        // 初始化操作
        initialize();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop the preview, free the surface view and detector, then close any
        // exit dialog before the window goes away.
        stopPreview();
        release();
        dismissExitDialog();
        super.onDestroy();
    }

    /**
     * 页面暂停后停止人脸检测
     */
    @Override
    protected void onPause() {
        // Pausing halts both detection and the camera preview; the next onStart builds a new
        // detector.
        super.onPause();
        mFaceDetectFunction.stopDetect();
        mSurfaceView.stopPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data) {
        // The counter advances on every frame, dropped ones included. Nothing in this class resets
        // it, so it keeps rising across restarts.
        previewCount += 1;
        // cmaeraCanUse is set only by startPreview; until the camera opens, frames are ignored.
        if (!cmaeraCanUse) {
            return;
        }
        // Frames 1 to 15 never reach the detector. Frame 16 is the first one forwarded, and it is
        // passed with its count, 16, as the first argument.
        if (previewCount > 15 && mFaceDetectFunction != null) {
            mFaceDetectFunction.detectPreviewFrame(previewCount, data, mSurfaceView.getCameraMode(), mSurfaceView.getCameraOri(),
                    mSurfaceView.getCameraWidth(), mSurfaceView.getCameraHeight());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh detector is built on every onStart; the one from an earlier start is released.
        if (mFaceDetectFunction != null) {
            mFaceDetectFunction.release();
        }
        mFaceDetectFunction = new FaceDetectFunction();
        // On failure, isInitFail picks the message: true shows the data-error toast, false the
        // camera-permission toast. In both cases the screen finishes with RESULT_CANCELED.
        mFaceDetectFunction.init(this, new FaceDetectInitCallBack() {
            @Override
            public void fail(boolean isInitFail, Throwable t) {
                if (isInitFail) {
                    ToastUtils.show(FaceDetectActivity.this, R.string.zn_sdk_data_error, Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.show(FaceDetectActivity.this, R.string.zn_sdk_permission_camera_get_fail, Toast.LENGTH_SHORT);
                }
                setResult(Activity.RESULT_CANCELED);
                finish();
            }

            @Override
            public void success() {
                // Posting through the tips view runs the hook on the UI thread. The hook receives
                // mFaceDetectFunction as read when the runnable runs.
                mTipsText.post(new Runnable() {
                    @Override
                    public void run() {
                        onActivityResume(mFaceDetectFunction);
                    }
                });
            }
        });


    }

    /**
     * Hook called after each successful detector init; it is empty here, and subclasses override
     * it to act once the detector is ready.
     */
    protected void onActivityResume(FaceDetectFunction faceDetectFunction) {

    }

    /**
     * 释放资源
     */
    protected void release() {
        // Runs from onDestroy after stopPreview; an override that skips super leaves the surface
        // view and detector unreleased.
        mSurfaceView.relase();
        mFaceDetectFunction.release();
        mFaceDetectorListener = null;
    }

    /**
     * 重新检测
     */
    public void restartDetector() {
        // Waits one second, then calls startDetector on the main thread. Binding to
        // ActivityEvent.DESTROY drops the pending timer if the activity is destroyed first, so
        // startDetector does not run after release.
        Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                startDetector();
            }
        });
    }

    /**
     * 显示退出确认对话框
     */
    protected void showExitDialog() {
        // Built lazily on the first call and reused afterwards.
        if (mExitDialog == null) {
            this.mExitDialog = ZDialog.newOrangeStandardBuilder(this)
                    .content(com.pingan.common.core.R.string.zn_sdk_ai_exit_tip)
                    .negativeText(R.string.zn_sdk_cancel)
                    .positiveText(R.string.zn_sdk_confirm)
                    .onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            // Detection was stopped when the dialog opened, so cancelling restarts
                            // it after restartDetector's one-second delay.
                            mExitDialog.dismiss();
                            restartDetector();
                        }
                    })
                    .onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            // Confirm clears LifeFaceInterceptor's state before finishing the
                            // screen.
                            mExitDialog.dismiss();
                            LifeFaceInterceptor.clean();
                            finish();
                        }
                    })
                    .build();
        }
        // Acts only when the dialog is not already showing, so repeated back presses neither stop
        // detection again nor re-show it.
        if (!mExitDialog.isShowing()) {
            stopDetector();
            mExitDialog.show();
        }
    }

    /**
     * 开始人脸检测
     */
    public void startDetector() {
        // Starts detection, then registers mFaceDetectorListener so detector callbacks reach this
        // activity.
        mFaceDetectFunction.startDetect();
        mFaceDetectFunction.setCallBack(mFaceDetectorListener);
    }

    /**
     * 开始预览
     */
    protected void startPreview() {
        if (null != mSurfaceView) {
            // The open result is kept in cmaeraCanUse, which gates onPreviewFrame. If the camera
            // cannot be opened, the screen shows a toast and finishes with RESULT_CANCELED.
            cmaeraCanUse = mSurfaceView.openCamera();
            if (cmaeraCanUse) {
                mSurfaceView.startPreview();
            } else {
                ZNLog.e(TAG, "open camera fail");
                ToastUtils.show(this, R.string.zn_sdk_ai_open_camera_fail, Toast.LENGTH_SHORT);
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    /**
     * 停止人脸检测
     */
    public void stopDetector() {
        mFaceDetectFunction.stopDetect();
    }

    /**
     * 停止预览
     */
    protected void stopPreview() {
        // mSurfaceView is null until initViews has run, hence the check.
        if (null != mSurfaceView) {
            mSurfaceView.stopPreview();
        }
    }

}
