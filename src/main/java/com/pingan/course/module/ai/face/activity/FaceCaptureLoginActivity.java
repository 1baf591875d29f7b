/*
 * Runs a face-capture verification screen. When the inherited detector reports a face frame, the
 * frame is encoded to base64 off the main thread and handed to a support object picked by the
 * intent's verify type, and that object reports back through the FaceVerifyContract.View
 * callbacks. A 10-second timer armed in startDetector stops detection and shows a timeout dialog
 * unless detectSuccess, onPause, onDestroy, the exit dialog or a retry cancels it first. The
 * verify type read in initViews also picks the title, the tip, the failure dialog and its button
 * text. mTimer, mDisposable and the single mCaptureFailedDialog are shared by these paths, and
 * handleLogin relies on initViews having created mDisposable and mSupport.
 */
package com.pingan.course.module.ai.face.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.R;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastUtils;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.course.module.ai.face.interceptor.LifeFaceInterceptor;
import com.pingan.course.module.ai.face.support.FaceVerifyContract;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.ai.face.utils.VerifySupportFactory;
import com.pingan.course.module.ai.face.wrap.FaceDetectFunction;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 人脸识别登录
 */
public class FaceCaptureLoginActivity extends FaceDetectActivity implements FaceVerifyContract.View {
    /**
     * Intent extra keys: VERIFY_TYPE holds an int read in initViews (0 when absent), and
     * VERIFY_DATA holds a Bundle passed to VerifySupportFactory.
     */
    public static final String VERIFY_TYPE = "verify_type";
    public static final String VERIFY_DATA = "verify_data";

    //后台登录超时 - 10s
    private static final int VERIFY_TIMEOUT = 10 * 1000;

    private ImageView mWaveImageTop;
    private ImageView mWaveImageBottom;
    private FrameLayout mWaveLayout;

    /**
     * Created lazily by bgTimer and set back to null by killTimer; a cancelled java.util.Timer can
     * never schedule again, so the null lets the next bgTimer build a fresh one.
     */
    private Timer mTimer = null;
    /**
     * Holds the encode-and-upload subscription so onDestroy can clear it, which drops pending
     * callbacks once the screen is gone.
     */
    private CompositeDisposable mDisposable;

    private FaceVerifyContract.Support mSupport;
    /**
     * One instance shared by every failure and timeout path; whichever show method runs first
     * builds it, and later calls show that same dialog.
     */
    private ZDialog mCaptureFailedDialog;
    private int mVerifyType;

    /**
     * Builds a new one-entry list on each call; onActivityResume passes it to the detector every
     * time the activity resumes.
     */
    protected List<Integer> getDetectorMode() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(2000);
        return list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mWaveImageTop = (ImageView) findViewById(R.id.zn_sdk_capture_wave_image_top);
        mWaveImageBottom = (ImageView) findViewById(R.id.zn_sdk_capture_wave_image_bottom);
        mWaveLayout = (FrameLayout) findViewById(R.id.zn_sdk_wave_layout);
        mVerifyType = getIntent().getIntExtra(VERIFY_TYPE, 0);
        // The support is chosen from the verify type together with the optional bundle; all
        // uploads and give-up actions go through it.
        mSupport = VerifySupportFactory.getSupport(this, mVerifyType, getIntent().getBundleExtra(VERIFY_DATA));
        TextView title = (TextView) findViewById(R.id.zn_sdk_title_content);
        if (mVerifyType == 4) {
            View tip = findViewById(R.id.zn_sdk_verify_tip_tv);
            tip.setVisibility(View.VISIBLE);
        }
        if (mVerifyType == 4 || mVerifyType == 5) {
            title.setText(R.string.zn_sdk_face_verify_password_title);
        }

        // With no support there is nothing to upload to, so the screen toasts a data error and
        // finishes; finish does not end this method, so mDisposable is still created below.
        if (mSupport == null) {
            ToastUtils.showResText(getActivity(), R.string.zn_sdk_data_error);
            finish();
        }


        mDisposable = new CompositeDisposable();
    }

    @Override
    protected void onActivityResume(final FaceDetectFunction detectFunction) {
        // Motions are set before preview and detection start; startDetector here also arms the
        // timeout.
        detectFunction.setMotions(getDetectorMode());
        startPreview();
        startDetector();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps its task from posting a dialog onto a destroyed activity;
        // clearing the disposables drops any pending upload result; dismissing the dialogs avoids
        // leaked windows.
        super.onDestroy();
        stopWaveAnim();
        killTimer();
        if (mDisposable != null) {
            mDisposable.clear();
        }
        if (mCaptureFailedDialog != null) {
            mCaptureFailedDialog.dismiss();
        }
        if (mExitDialog != null) {
            mExitDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timeout is re-armed only when startDetector runs again.
        killTimer();
    }

    @Override
    public void startDetector() {
        // Every detector start schedules another 10000 ms timeout task on the shared Timer.
        super.startDetector();
        bgTimer();
    }

    @Override
    public void detectSuccess(PaFaceDetectFrame frame) {
        // Upload starts asynchronously, and the timer is then cancelled, so the timeout cannot
        // fire while the server call is pending.
        super.detectSuccess(frame);
        handleLogin(frame);
        killTimer();
    }

    private void handleLogin(PaFaceDetectFrame frame) {
        showWaveAnim();
        // Pipeline: frame, then the io thread, then frameToBase64 with a limit of 30 * 1024 =
        // 30720, then the main thread, then mSupport.upload; any error goes to showError and then
        // onVerifyError.
        Disposable disposable = Observable.just(frame).
                subscribeOn(Schedulers.io()).
                flatMap(new Function<PaFaceDetectFrame, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(PaFaceDetectFrame paFaceDetectFrame) throws Exception {
                        // This runs on the io scheduler because subscribeOn sets where just emits
                        // and where flatMap executes.
                        return Observable.just(FaceBitmapUtil.frameToBase64(paFaceDetectFrame, 30 * 1024L));
                    }
                }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String base64) throws Exception {
                        // Runs on the main thread because of observeOn, so the support's upload
                        // call starts on the UI thread.
                        uploadImage(base64);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // RxJava routes an exception thrown by the success consumer here too, so
                        // an upload call that throws ends in the same error dialog.
                        showError(throwable);
                    }
                });
        mDisposable.add(disposable);
    }

    private void showError(Throwable throwable) {
        onVerifyError(throwable);
    }

    @Override
    protected void showExitDialog() {
        // The timeout is cancelled whenever the dialog comes up; Cancel restarts detection and it.
        if (mExitDialog == null || !mExitDialog.isShowing()) {
            killTimer();
        }
        // Built once and reused: Cancel calls restartDetector, while Confirm clears
        // LifeFaceInterceptor and closes the screen.
        if (mExitDialog == null) {
            mExitDialog = ZDialog.newOrangeStandardBuilder(this)
                    .content(R.string.zn_sdk_ai_exit_tip)
                    .negativeText(R.string.zn_sdk_cancel)
                    .positiveText(R.string.zn_sdk_confirm)
                    .onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            restartDetector();
                        }
                    })
                    .onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            LifeFaceInterceptor.clean();
                            // Only type 5 reports RESULT_CANCELED to the caller; other types
                            // finish without setting a result here.
                            if (mVerifyType == 5) {
                                setResult(RESULT_CANCELED);
                            }
                            finish();
                        }
                    })
                    .build();
        }
        // Detection is stopped only when the dialog is newly shown, so a second back press does
        // nothing while it is up.
        if (!mExitDialog.isShowing()) {
            stopDetector();
            mExitDialog.show();
        }
    }


    @Override
    public void onVerifyError(Throwable throwable) {
        // Error path: hide the animation, show the type-specific failure dialog, toast the message
        // and log it; onVerifyFail does the same without the toast and log.
        stopWaveAnim();
        showVerifyErrorDialog();
        ToastUtils.show(this, throwable.getMessage(), Toast.LENGTH_SHORT);
        ZNLog.e(TAG, String.format("login failed : %s", throwable.toString()));
    }

    @Override
    public void onVerifyFail() {
        stopWaveAnim();
        showVerifyErrorDialog();
    }

    @Override
    public void onVerifySuccess() {
        // Success only clears the animation here.
        stopWaveAnim();
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    private void showVerifyErrorDialog() {
        // Types 4 and 6 get the retry-only dialog, type 5 the give-up dialog, and any other value
        // the normal dialog.
        switch (mVerifyType) {
            case 4:
            case 6:
                showTestVerifyFailDialog();
                break;
            case 5:
                showTrainingClassVerifyFailDialog();
                break;
            default:
                showNormalFailDialog();
                break;
        }
    }

    private void uploadImage(String image) {
        mSupport.upload(image);
    }

    public void showWaveAnim() {
        // The layout is made visible before the two separate animations start; stopWaveAnim hides
        // it again.
        mWaveLayout.setVisibility(View.VISIBLE);
        Animation waveAnim1 = AnimationUtils.loadAnimation(this, R.anim.zn_sdk_face_capture_wave_anim_1);
        Animation waveAnim2 = AnimationUtils.loadAnimation(this, R.anim.zn_sdk_face_capture_wave_anim_2);

        mWaveImageTop.startAnimation(waveAnim1);
        mWaveImageBottom.startAnimation(waveAnim2);
    }

    /**
     * Called from every verify callback and from onDestroy; clearAnimation on a view that is not
     * animating has no effect.
     */
    public void stopWaveAnim() {
        if (mWaveImageTop != null) {
            mWaveImageTop.clearAnimation();
        }
        if (mWaveImageBottom != null) {
            mWaveImageBottom.clearAnimation();
        }
        mWaveLayout.setVisibility(View.GONE);
    }

    private void bgTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // The task runs on the Timer's background thread, which is why stopDetector is called
        // there while dialog work is posted to the UI thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopDetector();
                FaceCaptureLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showTimeOutDialog();
                        // Disposing the inherited restart task keeps a scheduled restart from
                        // running behind the timeout dialog.
                        if (mRestartDetectTask != null) {
                            mRestartDetectTask.dispose();
                        }
                        collectLog();
                    }
                });
            }
        }, VERIFY_TIMEOUT);
    }

    private void killTimer() {
        if (mTimer != null) {
            // cancel discards tasks that have not started; a task that is already running still
            // finishes.
            mTimer.cancel();
            mTimer = null;
        }
    }

    private int getNegativeStrRes() {
        // Types 2 and 3 label the normal dialog's negative button with the code-verification text;
        // every other type uses the exit-login text.
        if (mVerifyType == 2 || mVerifyType == 3) {
            return R.string.zn_sdk_ai_verify_by_code;
        }
        return R.string.zn_sdk_face_capture_failed_dialog_exit_login;
    }

    public void showTestVerifyFailDialog() {
        // Its single button restarts detection.
        if (mCaptureFailedDialog == null) {
            mCaptureFailedDialog = ZDialog.newOrangeStandardBuilder(this)
                    .title(R.string.zn_sdk_face_verify_fail_dialog_title)
                    .content(R.string.zn_sdk_face_verify_fail_dialog_content)
                    .negativeText(R.string.zn_sdk_face_capture_failed_dialog_retry)
                    .onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            restartDetector();
                        }
                    })
                    .build();
        }
        mCaptureFailedDialog.show();
    }

    public void showTrainingClassVerifyFailDialog() {
        if (mCaptureFailedDialog == null) {
            // Its single button hands control to the support's give-up handling.
            mCaptureFailedDialog = ZDialog.newOrangeStandardBuilder(this)
                    .title(R.string.zn_sdk_face_verify_fail_dialog_title)
                    .content(R.string.zn_sdk_ai_face_verify_normal_error_tip)
                    .negativeText(R.string.zn_sdk_ai_real_name_continue_sign_retry)
                    .onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mSupport.onGiveUp();
                        }
                    })
                    .build();
        }
        mCaptureFailedDialog.show();
    }

    @Override
    public void release() {
        // Preview is stopped before the base class releases its resources.
        stopPreview();
        super.release();
    }

    private void showNormalFailDialog() {
        if (mCaptureFailedDialog == null) {
            // Negative gives up through the support; positive retries in place.
            mCaptureFailedDialog = ZDialog.newOrangeStandardBuilder(this)
                    .title(R.string.zn_sdk_face_capture_failed_dialog_title)
                    .content(R.string.zn_sdk_face_capture_failed_dialog_content)
                    .negativeText(getNegativeStrRes())
                    .positiveText(R.string.zn_sdk_face_capture_failed_dialog_retry)
                    .onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mSupport.onGiveUp();
                        }
                    })
                    .onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            // Retry order: clear the animation, cancel any pending timeout, stop
                            // the detector, then restart it.
                            stopWaveAnim();
                            killTimer();
                            stopDetector();
                            restartDetector();
                        }
                    })
                    .build();
        }
        if (!mCaptureFailedDialog.isShowing()) {
            mCaptureFailedDialog.show();
        }
        mCaptureFailedDialog.show();
    }

    private void showTimeOutDialog() {
        // Cases 1 to 3 match the default; only type 5 differs from showVerifyErrorDialog, getting
        // a dialog with both retry and cancel.
        switch (mVerifyType) {
            case 4:
            case 6:
                showTestVerifyFailDialog();
                break;
            case 1:
            case 2:
            case 3:
                showNormalFailDialog();
                break;
            case 5:
                showTrainingClassTimeOutDialog();
                break;
            default:
                showNormalFailDialog();
                break;
        }
    }

    public void showTrainingClassTimeOutDialog() {
        if (mCaptureFailedDialog == null) {
            // Positive restarts detection; negative gives up through the support.
            mCaptureFailedDialog = ZDialog.newOrangeStandardBuilder(this)
                    .title(R.string.zn_sdk_face_capture_failed_dialog_title)
                    .content(R.string.zn_sdk_ai_face_verify_normal_error_tip)
                    .positiveText(R.string.zn_sdk_ai_real_name_continue_sign_retry)
                    .onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            restartDetector();
                        }
                    })
                    .negativeText(R.string.zn_sdk_cancel)
                    .onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mSupport.onGiveUp();
                        }
                    })
                    .build();
        }
        mCaptureFailedDialog.show();
    }
}
