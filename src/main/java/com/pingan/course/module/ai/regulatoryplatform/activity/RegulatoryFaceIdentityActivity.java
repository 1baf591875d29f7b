/*
 * Runs live face detection and, once a face is found, converts the frame and hands the Base64
 * string to the FaceVerifyContract.Support that VerifySupportFactory builds from verify_type and
 * the intent extras. The support reports back through onVerifySuccess, onVerifyFail and
 * onVerifyError. Every startDetector call schedules a 10-second DetectTimerTask; it is cancelled
 * when a face is detected, on pause, on destroy and when the exit dialog opens. A wave animation
 * runs while a frame is being verified. Failure dialogs are chosen by verifyType, and they all
 * share the single failDialog field, so whichever builder runs first produces the dialog that
 * every later show call displays.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.course.module.ai.R;
import com.pingan.course.module.ai.face.activity.FaceDetectActivity;
import com.pingan.course.module.ai.face.support.FaceVerifyContract;
import com.pingan.course.module.ai.face.wrap.FaceDetectFunction;
import com.pingan.course.module.ai.regulatoryplatform.util.VerifySupportFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 人脸识别认证页面。
 */
public class RegulatoryFaceIdentityActivity extends FaceDetectActivity implements FaceVerifyContract.View {

    /**
     * Read from the verify_type extra, default 0. Types 4 and 6 lead to the verify-fail dialog, 5
     * to an error dialog, and other values to the capture-failed dialog or give-up.
     */
    int verifyType;
    /**
     * Null when the factory returns none for this type and extras; initViews then shows a
     * data-error toast and finishes.
     */
    FaceVerifyContract.Support support;
    private ImageView waveTopImage;
    private ImageView waveBottomImage;
    private FrameLayout waveLayout;

    private ZDialog failDialog;

    /**
     * Holds the frame-conversion subscriptions so onDestroy can drop any that are still pending.
     */
    private CompositeDisposable disposables;
    /**
     * Null whenever no timeout is armed; cancelTimer sets it back to null.
     */
    private Timer timer = null;

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public void onVerifyError(Throwable e) {
        // The error path passes true, so for types other than 4, 5 and 6 the capture-failed dialog
        // appears instead of giving up, followed by a toast of the exception message.
        stopWaveAnimation();
        handleVerifyFailure(true);
        ToastN.show(this, e.getMessage(), Toast.LENGTH_SHORT);
        ZNLog.e(TAG, String.format("login failed : %s", e.toString()));
    }

    // 供异步回调调用
    static void dispatchVerifyException(RegulatoryFaceIdentityActivity activity, Throwable e) {
        activity.handleVerifyException(e);
    }

    private void handleVerifyException(Throwable e) {
        onVerifyError(e);
    }

    @Override
    public void onVerifyFail() {
        stopWaveAnimation();
        handleVerifyFailure(false);
    }


    @Override
    public void onVerifySuccess() {
        stopWaveAnimation();
    }

    /**
     * Types 4 and 6 show the verify-fail dialog and type 5 the verify-error dialog, whatever the
     * flag. For other types, an error shows the capture-failed dialog and a plain failure calls
     * support.onGiveUp; for example, type 1 with onVerifyFail gives up without a dialog.
     */
    private void handleVerifyFailure(boolean error) {
        switch (verifyType) {
            case 4:
            case 6:
                showVerifyFailDialog();
                break;
            case 5:
                showVerifyErrorDialog();
                break;
            default:
                if (error) {
                    showCaptureFailedDialog();
                } else {
                    support.onGiveUp();
                }

        }

    }

    @Override
    public void detectSuccess(PaFaceDetectFrame detectFrame) {
        super.detectSuccess(detectFrame);
        verifyFrame(detectFrame);
        // The pending timeout is cancelled once a face is found, so it cannot fire while the frame
        // is being verified.
        cancelTimer();
    }

    private void verifyFrame(final PaFaceDetectFrame detectFrame) {
        startWaveAnimation();
        // The conversion runs on io and its result comes back on the main thread;
        // FaceStringConsumer and FaceErrorConsumer re-enter through the static dispatch methods.
        Disposable disposable = Observable.just(detectFrame)
                .subscribeOn(Schedulers.io())
                .flatMap(new FaceIdentityFrameFunction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FaceStringConsumer(this),
                        new FaceErrorConsumer(this));

        // Kept in the composite so onDestroy can clear it if the activity is destroyed before
        // conversion ends.
        disposables.add(disposable);

    }

    // 供异步回调调用
    static void dispatchUploadImage(RegulatoryFaceIdentityActivity activity, String faceBase64String) {
        activity.uploadImage(faceBase64String);
    }

    private void uploadImage(String faceBase64String) {
        support.upload(faceBase64String);
    }

    @Override
    protected void initViews() {
        super.initViews();
        waveTopImage = (ImageView) findViewById(R.id.zn_sdk_capture_wave_image_top);
        waveBottomImage = (ImageView) findViewById(R.id.zn_sdk_capture_wave_image_bottom);
        waveLayout = (FrameLayout) findViewById(R.id.zn_sdk_wave_layout);
        verifyType = getIntent().getIntExtra("verify_type", 0);
        // The support gets this activity as its view plus all intent extras; the type-specific
        // extras it needs are read there.
        support = VerifySupportFactory.createSupport(this, verifyType, getIntent().getExtras());

        TextView titleContent = (TextView) findViewById(R.id.zn_sdk_title_content);
        // Type 4 reveals the extra tip text; types 4 and 5 both switch to the password title.
        if (verifyType == 4) {
            View view = findViewById(R.id.zn_sdk_verify_tip_tv);
            view.setVisibility(View.VISIBLE);
        }
        if (verifyType == 4 || verifyType == 5) {
            titleContent.setText(R.string.zn_sdk_face_verify_password_title);
        }
        // Even after finish, the method goes on and creates disposables, so onDestroy always finds
        // a non-null composite once initViews has run.
        if (null == support) {
            ToastN.show(getActivity(), R.string.zn_sdk_data_error);
            finish();
        }
        disposables = new CompositeDisposable();
    }

    @Override
    protected void onActivityResume(FaceDetectFunction faceDetectFunction) {
        // The motion list is set before preview and detection start, so the detector uses it from
        // the first frame.
        faceDetectFunction.setMotions(getMotions());
        startPreview();
        startDetector();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopWaveAnimation();
        cancelTimer();
        if (null != disposables) {
            disposables.clear();
        }
        if (null != failDialog) {
            failDialog.dismiss();
        }
        if (null != mExitDialog) {
            mExitDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timeout is dropped on pause; the next startDetector call schedules a fresh one.
        cancelTimer();
    }

    @Override
    public void startDetector() {
        super.startDetector();
        scheduleTimeout();
    }

    private void scheduleTimeout() {
        // A fresh Timer is created when needed, because a cancelled java.util.Timer throws on
        // schedule; cancelTimer nulls the field for this reason.
        if (null == timer) {
            timer = new Timer();
        }
        // The timeout is 10000 ms, or 10 s. Calling startDetector again without cancelTimer adds a
        // second task to the same timer.
        timer.schedule(new DetectTimerTask(this), 10000L);
    }


    public void startWaveAnimation() {
        waveLayout.setVisibility(View.VISIBLE);
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.zn_sdk_face_capture_wave_anim_1);
        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.zn_sdk_face_capture_wave_anim_2);
        waveTopImage.startAnimation(animation1);
        waveBottomImage.startAnimation(animation2);
    }

    public void stopWaveAnimation() {
        // The image views are null until initViews runs, so each clear is guarded.
        if (null != waveTopImage) {
            waveTopImage.clearAnimation();
        }
        if (null != waveBottomImage) {
            waveBottomImage.clearAnimation();
        }
        waveLayout.setVisibility(View.GONE);
    }


    private int getOkText() {
        return R.string.zn_sdk_app_ok;
    }

    @Override
    public void release() {
        // The camera preview is stopped before the superclass releases its own resources.
        stopPreview();
        super.release();
    }

    /**
     * The timeout is cancelled whenever the dialog comes up; Cancel restarts detection and it.
     */
    @Override
    protected void showExitDialog() {
        if (null == mExitDialog || !mExitDialog.isShowing()) {
            cancelTimer();
        }
        // The exit dialog is built once and reused; Cancel goes to RetryDetectorCallback and
        // Confirm to ExitFaceIdentityCallback.
        if (null == mExitDialog) {
            mExitDialog = ZDialog.newOrangeStandardBuilder(this)
                    .content(R.string.zn_sdk_ai_exit_tip)
                    .negativeText(R.string.zn_sdk_cancel)
                    .positiveText(R.string.zn_sdk_confirm)
                    .onNegative(new RetryDetectorCallback(this))
                    .onPositive(new ExitFaceIdentityCallback(this))
                    .build();
        }
        // Detection is paused while the dialog is up, so no new face can start a verification
        // behind it.
        if (!mExitDialog.isShowing()) {
            stopDetector();
            mExitDialog.show();
        }
    }

    /**
     * Package-visible and final so the timer task and dialog callbacks can stop the timeout.
     */
    final void cancelTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    private void showCaptureFailedDialog() {
        if (null == failDialog) {
            failDialog = ZDialog.newOrangeStandardBuilder(this)
                    .title(R.string.zn_sdk_face_capture_failed_dialog_title)
                    .content(R.string.zn_sdk_face_capture_failed_dialog_content)
                    .negativeText(getOkText())
                    .positiveText(R.string.zn_sdk_face_capture_failed_dialog_retry)
                    .onNegative(new GiveUpFaceCallback(this))
                    .onPositive(new RetryAllDialogCallback(this))
                    .build();
        }
        if (!failDialog.isShowing())
            failDialog.show();
        failDialog.show();
    }

    /**
     * Types 1, 2, 3 and any unknown type show the capture-failed dialog, 4 and 6 the verify-fail
     * dialog, and 5 the capture-error dialog; handleVerifyFailure instead shows the verify-error
     * dialog for type 5.
     */
    final void showFailureByType() {
        switch (verifyType) {
            case 1:
            case 2:
            case 3:
                showCaptureFailedDialog();
                break;
            case 4:
            case 6:
                showVerifyFailDialog();
                break;
            case 5:
                showCaptureErrorDialog();
                break;
            default:
                showCaptureFailedDialog();
        }
    }


    public void showVerifyFailDialog() {
        // A new dialog is built only when failDialog is null; if another show method built it
        // first, that dialog is shown instead.
        if (null == failDialog) {
            failDialog = ZDialog.newOrangeStandardBuilder(this)
                    .title(R.string.zn_sdk_face_verify_fail_dialog_title)
                    .content(R.string.zn_sdk_face_verify_fail_dialog_content)
                    .negativeText(R.string.zn_sdk_face_capture_failed_dialog_retry)
                    .onNegative(new RetryDetectorDialogCallback(this))
                    .build();
        }
        failDialog.show();
    }

    public void showCaptureErrorDialog() {
        if (null == failDialog) {
            failDialog = ZDialog.newOrangeStandardBuilder(this)
                    .title(R.string.zn_sdk_face_capture_failed_dialog_title)
                    .content(R.string.zn_sdk_ai_face_verify_normal_error_tip)
                    .positiveText(R.string.zn_sdk_ai_real_name_continue_sign_retry)
                    .onPositive(new RestartDetectorCallback(this))
                    .negativeText(R.string.zn_sdk_cancel)
                    .onNegative(new GiveUpCloseCallback(this))
                    .build();
        }
        failDialog.show();
    }

    public void showVerifyErrorDialog() {
        if (null == failDialog) {
            failDialog = ZDialog.newOrangeStandardBuilder(this)
                    .title(R.string.zn_sdk_face_verify_fail_dialog_title)
                    .content(R.string.zn_sdk_ai_face_verify_normal_error_tip)
                    .negativeText(R.string.zn_sdk_ai_real_name_continue_sign_retry)
                    .onNegative(new GiveUpDialogCallback(this))
                    .build();
        }
        failDialog.show();
    }


    /**
     * The detector gets a single motion code, 2000; subclasses may override this to change the
     * list.
     */
    protected List<Integer> getMotions() {
        List<Integer> motions = new ArrayList<>();
        motions.add(2000);
        return motions;
    }

}
