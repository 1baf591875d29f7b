/*
 * Turns a captured face-detection frame into a Base64 image on an io thread, then uploads it with
 * the password, phone number and verify code from the launching Intent, and shows the outcome on
 * the main thread. handleCapture starts the chain, uploadImage sends the request, and the response
 * leads to one of three endings: a dialog that opens the face settings page, a verify-success
 * dialog chosen by the caller's verify-from code, or live-room handling. Failures show a retry
 * dialog that restarts the detector. initData must run before handleCapture, because it creates
 * the disposable container each capture is added to.
 */
package com.pingan.course.module.ai.face.activity;

import android.content.Intent;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.base.module.http.api.user.UploadFaceImageApi;
import com.pingan.common.core.R;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.course.module.ai.face.support.LiveRoomCheckSuccessSupport;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.ai.face.views.OpenFaceDectSuccessDialog;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class FaceCaptureCheckActivity extends FaceCollectionActivity {
    /**
     * Collects each capture's subscription; cleared in onDestroy so pending encodes stop
     * delivering results.
     */
    private CompositeDisposable mDisposable;
    private ZDialog mCaptureSuccessDialog;
    private ZDialog mCaptureFailedDialog;
    /**
     * Read from the Intent in initData and sent with every upload; getStringExtra gives null when
     * an extra is absent.
     */
    private String mPassword;
    private String mPhoneNumber;
    private String mVerifyCode;
    private ZDialog mVerifySuccessDialog;
    /**
     * Caller context, 0 when absent: 0 opens face settings, 7 takes live-room handling, 1, 2, 3
     * and 6 set the success button label, and 3 also switches to OpenFaceDectSuccessDialog.
     */
    private int mVerifyFrom;
    private OpenFaceDectSuccessDialog mOpenFaceDectSuccessDialog;

    @Override
    public void handleCapture(final PaFaceDetectFrame frame) {
        // The frame is encoded off the main thread inside flatMap, then results are observed on
        // the main thread so uploadImage and the dialogs run on the UI thread.
        Disposable disposable = Observable.just(frame).subscribeOn(Schedulers.io())
                .flatMap(new Function<PaFaceDetectFrame, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(PaFaceDetectFrame paFaceDetectFrame) throws Exception {
                        return Observable.just(FaceBitmapUtil.frameToBase64(paFaceDetectFrame, 30720L));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(FaceCaptureCheckActivity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String encode) throws Exception {
                        uploadImage(encode);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An encoding error is handled like a failed upload: the retry dialog
                        // appears and the error is logged.
                        showError(throwable);
                    }
                });

        // Each capture adds one more disposable; mDisposable is null until initData runs, so a
        // capture before then throws NullPointerException.
        mDisposable.add(disposable);
    }

    @Override
    protected void initData() {
        mDisposable = new CompositeDisposable();
        mPassword = getIntent().getStringExtra("password");
        mPhoneNumber = getIntent().getStringExtra("phoneNumber");
        mVerifyCode = getIntent().getStringExtra("verifyCode");
        mVerifyFrom = getIntent().getIntExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, 0);
    }

    @Override
    protected void onDestroy() {
        // Dismissing shown dialogs here keeps them from outliving the destroyed activity.
        super.onDestroy();
        dismissCaptureSuccessDialog();
        dismissCaptureFailedDialog();
        if (mDisposable != null) {
            mDisposable.clear();
        }
        if (mVerifySuccessDialog != null) {
            mVerifySuccessDialog.dismiss();
        }
        // mOpenFaceDectSuccessDialog is only set when mVerifyFrom is 3.
        if (mOpenFaceDectSuccessDialog != null) {
            mOpenFaceDectSuccessDialog.dismiss();
        }
    }

    protected void showCaptureFailedDialog() {
        // Built lazily once and reused, so repeated failures show the same dialog instance.
        if (mCaptureFailedDialog == null) {
            mCaptureFailedDialog = ZDialog.newOrangeStandardBuilder(FaceCaptureCheckActivity.this)
                    .title(R.string.zn_sdk_face_capture_failed_dialog_title)
                    .content(R.string.zn_sdk_face_capture_failed_dialog_content)
                    .negativeText(R.string.zn_sdk_face_capture_failed_dialog_exit)
                    .positiveText(R.string.zn_sdk_face_capture_failed_dialog_retry)
                    .onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            // Exit finishes without calling setResult, so the caller gets
                            // RESULT_CANCELED.
                            finish();
                        }
                    }).onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            dismissCaptureFailedDialog();
                            // Retry hides the dialog before restartDetector so the next capture
                            // starts from a clear screen.
                            restartDetector();
                        }
                    }).build();
        }
        if (!mCaptureFailedDialog.isShowing()) {
            mCaptureFailedDialog.show();
        }
        mCaptureFailedDialog.show();

    }

    protected void showCaptureSuccessDialog() {
        //mVerifyFrom 为 0 时跳转人脸设置页，其他场景走验证成功处理
        if (mVerifyFrom == 0) {
            if (mCaptureSuccessDialog == null) {
                mCaptureSuccessDialog = ZDialog.newOrangeStandardBuilder(FaceCaptureCheckActivity.this)
                        .title(R.string.zn_sdk_face_capture_success_dialog_title)
                        .content(R.string.zn_sdk_face_capture_success_dialog_content)
                        .positiveText(R.string.zn_sdk_face_capture_success_dialog_i_know)
                        .onPositive(new ZDialog.Callback() {
                            @Override
                            public void onClick() {
                                dismissCaptureSuccessDialog();
                                // Opening FaceSettingsActivity and finishing this one keeps the
                                // capture screen out of the back stack.
                                startActivity(new Intent(FaceCaptureCheckActivity.this, FaceSettingsActivity.class));
                                finish();
                            }
                        }).build();
            }

            if (!mCaptureSuccessDialog.isShowing()) {
                mCaptureSuccessDialog.show();
            }
        } else {
            handleVerifySuccess();
        }
    }

    private void dismissCaptureSuccessDialog() {
        if (mCaptureSuccessDialog != null) {
            mCaptureSuccessDialog.dismiss();
        }
    }

    private void dismissCaptureFailedDialog() {
        if (mCaptureFailedDialog != null) {
            mCaptureFailedDialog.dismiss();
        }
    }

    private void uploadImage(final String encode) {
        // The waiting indicator is cleared on every path below: error, the live-room early return,
        // and the normal end of onNext.
        addWaiting();
        UploadFaceImageApi faceImageApi = new UploadFaceImageApi(mPassword, mPhoneNumber, mVerifyCode, encode);
        ZNApiExecutor.execute(faceImageApi.build(), new ZNApiSubscriber<UploadFaceImageApi.UploadFaceImageResponse>() {
            @Override
            public void onError(Throwable throwable) {
                showError(throwable);
                cancelWaiting();
                collectLog();
            }

            @Override
            public void onNext(UploadFaceImageApi.UploadFaceImageResponse uploadFaceImageResponse) {
                // Both response flags must be true to count as a pass. The face-enabled and
                // uploaded flags are stored before any dialog, so they persist even if the user
                // never taps a dialog button.
                if (uploadFaceImageResponse.isSuccess() && uploadFaceImageResponse.isSuccess4()) {
                    FaceConstant.setFaceEnabled(FaceCaptureCheckActivity.this, true);
                    FaceConstant.setIsFaceUpload(FaceCaptureCheckActivity.this, true);
                    //直播课验证特殊处理
                    if (mVerifyFrom == 7) {
                        // Live-room verification hands the same Base64 image to
                        // LiveRoomCheckSuccessSupport and returns early, so no success dialog is
                        // shown; cancelWaiting is called first because the return skips the one at
                        // the end.
                        LiveRoomCheckSuccessSupport support = new LiveRoomCheckSuccessSupport(FaceCaptureCheckActivity.this, false);
                        support.handleVerifySuccess(encode);
                        cancelWaiting();
                        return;
                    }
                    showCaptureSuccessDialog();
                } else {
                    showCaptureFailedDialog();
                }
                cancelWaiting();
            }
        }, this);
    }

    private void showError(Throwable throwable) {
        showCaptureFailedDialog();
        // Logs the throwable's toString under TAG after showing the retry dialog.
        ZNLog.e(TAG, String.format("upload face image failed : %s", throwable.toString()));
    }

    /**
     * handle verify result success
     */
    private void handleVerifySuccess() {
        // Starts empty, so verify-from values other than 1, 2, 3 and 6 give a button with an empty
        // label; for example, mVerifyFrom 2 yields the continue-test string.
        String operate = "";
        if(mVerifyFrom == 1) {
            operate = getString(R.string.zn_sdk_ai_real_name_continue_course);
        }
        if(mVerifyFrom == 2){
            operate = getString(R.string.zn_sdk_ai_real_name_continue_test);
        }
        if(mVerifyFrom == 3){
            operate = getString(R.string.zn_sdk_ai_real_name_continue_practice);
        }
        if(mVerifyFrom == 6){
            operate = getString(R.string.zn_sdk_ai_real_name_continue_sign);
        }
        // Hides a verify dialog that is still showing before another is shown.
        checkDismiss(mVerifySuccessDialog);
        if (mVerifyFrom == 3) {
            // A new dialog is built on each call and replaces the field; its confirm returns
            // RESULT_OK and finishes, as the standard dialog's button does.
            mOpenFaceDectSuccessDialog =  new OpenFaceDectSuccessDialog(this, new OpenFaceDectSuccessDialog.CallBack() {
                @Override
                public void comfirm() {
                    setResult(RESULT_OK);
                    finish();
                }
            }, getString(R.string.zn_sdk_ai_face_verify_success_mark), operate);
            mOpenFaceDectSuccessDialog.show();
        } else {
            // Built once, so its button text is the operate value of the first call; mVerifyFrom
            // is set only in initData, so that value does not change later.
            if (mVerifySuccessDialog == null) {
                mVerifySuccessDialog = ZDialog.newOrangeStandardBuilder(FaceCaptureCheckActivity.this)
                        .title(R.string.zn_sdk_ai_face_verify_success)
                        .content(R.string.zn_sdk_ai_real_name_verify_success_tips)
                        .negativeText(operate)
                        .onNegative(new ZDialog.Callback() {
                            @Override
                            public void onClick() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        })
                        .build();
            }
            // Not cancelable, so the user can leave only through the button, which returns
            // RESULT_OK to the caller.
            mVerifySuccessDialog.setCancelable(false);
            mVerifySuccessDialog.show();
        }
    }

    /**
     * Accepts null and dismisses only a dialog that is currently showing.
     */
    private void checkDismiss(ZDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
