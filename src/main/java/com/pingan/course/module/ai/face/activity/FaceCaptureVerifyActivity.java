/*
 * Extends the face-collection screen so the saved frame becomes a real-name check. When Save hands
 * over a frame, handleCapture encodes it to Base64 on an IO thread and compare sends it to the
 * server. handleComparison then branches on the returned code: a pass, a retryable failure shown
 * in a dialog, or a final failure that sends the caller back. mFaceBase64 is shared by compare,
 * applyArtificialVerify and showResultDialog, which offers manual review only once a face has been
 * encoded. mResultDialog holds the single result dialog, and each new dialog first dismisses the
 * old one.
 */
package com.pingan.course.module.ai.face.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.common.core.R;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.model.DataResult;
import com.pingan.common.core.toast.ToastUtils;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.course.module.ai.face.api.ApplyArtificialVerifyApi;
import com.pingan.course.module.ai.face.api.IdComparisonApi;
import com.pingan.course.module.ai.face.support.LiveRoomCheckSuccessSupport;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Real-name check: the captured face is compared with the ID card (number, name, uploaded card
 * image) by IdComparisonApi. A pass marks the account verified (FaceConstant.setFaceVerified 1)
 * and returns RESULT_OK; a failed face comparison can be retried or sent to manual review
 * (ApplyArtificialVerifyApi, verified state 2); wrong ID data or an unusable card image returns
 * RESULT_CANCELED so the card can be uploaded again.
 */
public class FaceCaptureVerifyActivity extends FaceCollectionActivity {
    /**
     * Extra keys written by start and read back by initData; the two must use the same constants
     * or the fields stay null.
     */
    private static final String KEY_ID_NUM = "id_num";
    private static final String KEY_NAME = "name";
    private static final String KEY_IDENTIFY_IMAGE = "identify_image";

    private String mIdNum;
    private String mName;
    private String mIdentifyImage;
    /**
     * Falls back to 0 when the extra is missing. It picks the success button label, and the value
     * 7 routes a pass to LiveRoomCheckSuccessSupport instead of the success dialog.
     */
    private int mVerifyFrom;
    /**
     * Null until the first encoding succeeds. A retry keeps the previous value until a new capture
     * is encoded, so manual review can still send the earlier face.
     */
    private String mFaceBase64;
    /**
     * Only one result dialog exists at a time, because every show path calls dismissResultDialog
     * before building a new one.
     */
    private ZDialog mResultDialog;

    /**
     * Opens for result. The caller gets RESULT_OK after a pass, and RESULT_CANCELED when the ID
     * data or card image is rejected or manual review has been requested.
     */
    public static void start(Activity activity, String idNum, String name, int requestCode, int verifyFrom,
                             String identifyImage, Bundle typeData) {
        Intent intent = new Intent(activity, FaceCaptureVerifyActivity.class);
        intent.putExtra(KEY_ID_NUM, idNum);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_IDENTIFY_IMAGE, identifyImage);
        intent.putExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, verifyFrom);
        intent.putExtra(AIMobileVerifyActivity.KEY_TYPE_DATA, typeData);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData() {
        mIdNum = getIntent().getStringExtra(KEY_ID_NUM);
        mName = getIntent().getStringExtra(KEY_NAME);
        mIdentifyImage = getIntent().getStringExtra(KEY_IDENTIFY_IMAGE);
        mVerifyFrom = getIntent().getIntExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, 0);
    }

    @Override
    public void handleCapture(PaFaceDetectFrame frame) {
        // The waiting indicator goes up before encoding; every later path clears it, either in the
        // error consumer below or in compare's callbacks.
        addWaiting();
        // NV21 conversion and the JPEG loop run on the IO scheduler, and the result comes back on
        // the main thread. bindUntilEvent(DESTROY) drops the result if the screen is destroyed
        // first.
        Observable.just(frame).subscribeOn(Schedulers.io())
                .map(new Function<PaFaceDetectFrame, String>() {
                    @Override
                    public String apply(PaFaceDetectFrame f) {
                        // Caps the Base64 text at 30720 characters: quality steps 90, 70, 50, 30,
                        // 10, then the bitmap shrinks to 3/4 per round until the text fits.
                        return FaceBitmapUtil.frameToBase64(f, 30720L);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String base64) {
                        // Kept in the field before compare because applyArtificialVerify later
                        // sends the same image.
                        mFaceBase64 = base64;
                        compare();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // mFaceBase64 is not updated on this path, so the dialog offers manual
                        // review only if an earlier capture was encoded.
                        cancelWaiting();
                        ZNLog.e(TAG, "encode face failed: " + throwable);
                        showResultDialog(getString(R.string.zn_sdk_face_capture_failed_dialog_content), true);
                    }
                });
    }

    private void compare() {
        // Sends ID number, name, the encoded face and the card image path from the upload step.
        ZNApiExecutor.execute(new IdComparisonApi(mIdNum, mName, mFaceBase64, mIdentifyImage).build(),
                new ZNApiSubscriber<DataResult<IdComparisonApi.Entity>>() {
                    @Override
                    public void onNext(DataResult<IdComparisonApi.Entity> result) {
                        cancelWaiting();
                        // A null result, a failed call or missing data are all treated as
                        // retryable. The server message is shown, or the generic data-error text
                        // when the result itself is null.
                        if (result == null || !result.isSuccess() || result.getData() == null) {
                            showResultDialog(result == null ? getString(R.string.zn_sdk_data_error) : result.getMessage(), true);
                            return;
                        }
                        handleComparison(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelWaiting();
                        showResultDialog(getString(R.string.zn_sdk_network_error), true);
                    }
                }, this);
    }

    private void handleComparison(IdComparisonApi.Entity entity) {
        int code = entity.getCode();
        ZNLog.i(TAG, "idComparison code " + code);
        switch (code) {
            case IdComparisonApi.CODE_SUCCESS:
                // Stores verified state 1 and sets RESULT_OK before any dialog, so whichever path
                // later finishes the screen returns OK.
                FaceConstant.setFaceVerified(this, 1);
                setResult(RESULT_OK);
                // Value 7 hands the face to LiveRoomCheckSuccessSupport, and no success dialog is
                // shown.
                if (mVerifyFrom == 7) {
                    new LiveRoomCheckSuccessSupport(this, true).handleVerifySuccess(mFaceBase64);
                } else {
                    showSuccessDialog();
                }
                break;
            // Wrong ID data and an unusable card image are not retryable: the dialog's only button
            // returns RESULT_CANCELED.
            case IdComparisonApi.CODE_INFO_FAIL:
                showResultDialog(getString(R.string.zn_sdk_ai_real_name_info_fail), false);
                break;
            case IdComparisonApi.CODE_PIC_FAIL:
                showResultDialog(getString(R.string.zn_sdk_ai_real_name_pic_fail), false);
                break;
            // Face, liveness and background failures can be fixed by capturing again, so Retry and
            // manual review are offered.
            case IdComparisonApi.CODE_FACE_FAIL:
                showResultDialog(getString(R.string.zn_sdk_ai_face_verify_normal_error_tip), true);
                break;
            case IdComparisonApi.CODE_ALIVE_FAIL:
                showResultDialog(getString(R.string.zn_sdk_ai_real_name_alive_fail), true);
                break;
            case IdComparisonApi.CODE_BG_FAIL:
                showResultDialog(getString(R.string.zn_sdk_ai_real_name_bg_fail), true);
                break;
            // Any unknown code is treated as retryable, with the entity's message or the generic
            // data-error text when it is empty.
            default:
                showResultDialog(TextUtils.isEmpty(entity.getMsg()) ? getString(R.string.zn_sdk_data_error) : entity.getMsg(), true);
        }
    }

    private void showSuccessDialog() {
        // Values 1, 2, 3 and 6 get a matching continue label; every other value keeps Confirm.
        int operate = R.string.zn_sdk_confirm;
        if (mVerifyFrom == 1) {
            operate = R.string.zn_sdk_ai_real_name_continue_course;
        } else if (mVerifyFrom == 2) {
            operate = R.string.zn_sdk_ai_real_name_continue_test;
        } else if (mVerifyFrom == 3) {
            operate = R.string.zn_sdk_ai_real_name_continue_practice;
        } else if (mVerifyFrom == 6) {
            operate = R.string.zn_sdk_ai_real_name_continue_sign;
        }
        dismissResultDialog();
        mResultDialog = ZDialog.newOrangeStandardBuilder(this)
                .title(R.string.zn_sdk_ai_real_name_verify_success)
                .content(R.string.zn_sdk_ai_real_name_verify_success_tips)
                .positiveText(operate)
                .onPositive(new ZDialog.Callback() {
                    @Override
                    public void onClick() {
                        // Finishing here returns the RESULT_OK already set in handleComparison.
                        finish();
                    }
                }).build();
        // Not cancelable, so Back cannot close the dialog and leave the screen without a choice.
        mResultDialog.setCancelable(false);
        mResultDialog.show();
    }

    /**
     * A failure the face can fix (retryable) offers Retry and manual review; otherwise the ID data
     * or card image is wrong, and the only way is back with RESULT_CANCELED.
     */
    private void showResultDialog(String content, boolean retryable) {
        dismissResultDialog();
        ZDialog.Builder builder = ZDialog.newOrangeStandardBuilder(this)
                .title(R.string.zn_sdk_face_verify_fail_dialog_title)
                .content(content);
        if (retryable) {
            builder.positiveText(R.string.zn_sdk_face_capture_failed_dialog_retry)
                    .onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            dismissResultDialog();
                            // restartDetector runs detection again; the next Save goes through
                            // handleCapture and a new comparison.
                            restartDetector();
                        }
                    });
            // Manual review needs an encoded face, so the button is hidden until one exists.
            if (!TextUtils.isEmpty(mFaceBase64)) {
                builder.negativeText(R.string.zn_sdk_ai_apply_artificial)
                        .onNegative(new ZDialog.Callback() {
                            @Override
                            public void onClick() {
                                dismissResultDialog();
                                applyArtificialVerify();
                            }
                        });
            }
        } else {
            builder.positiveText(R.string.zn_sdk_confirm)
                    .onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            // Sends the caller back to upload the ID card again.
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    });
        }
        mResultDialog = builder.build();
        mResultDialog.setCancelable(false);
        mResultDialog.show();
    }

    private void applyArtificialVerify() {
        addWaiting();
        ZNApiExecutor.execute(new ApplyArtificialVerifyApi(mFaceBase64, mName, mIdNum, mIdentifyImage).build(),
                new ZNApiSubscriber<DataResult<ApplyArtificialVerifyApi.Entity>>() {
                    @Override
                    public void onNext(DataResult<ApplyArtificialVerifyApi.Entity> result) {
                        cancelWaiting();
                        // A successful request stores verified state 2 (pending review). It
                        // returns RESULT_CANCELED because the check has not passed yet.
                        if (result != null && result.isSuccess()) {
                            FaceConstant.setFaceVerified(FaceCaptureVerifyActivity.this, 2);
                            ToastUtils.show(FaceCaptureVerifyActivity.this, R.string.zn_sdk_live_room_doing_artificial_tip, Toast.LENGTH_LONG);
                            setResult(RESULT_CANCELED);
                            finish();
                        } else {
                            // On failure the retry dialog appears again; mFaceBase64 is still set,
                            // so manual review stays on offer.
                            showResultDialog(result == null ? getString(R.string.zn_sdk_data_error) : result.getMessage(), true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelWaiting();
                        showResultDialog(getString(R.string.zn_sdk_network_error), true);
                    }
                }, this);
    }

    private void dismissResultDialog() {
        // Only a dialog that is showing is dismissed, so calling this with no dialog or an already
        // closed one does nothing.
        if (mResultDialog != null && mResultDialog.isShowing()) {
            mResultDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes an open dialog while the activity is destroyed, so its window is not leaked.
        dismissResultDialog();
    }
}
