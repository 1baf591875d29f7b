/*
 * Takes a captured face frame, turns it into a Base64 string on an IO thread and uploads it, then
 * finishes with a result intent for the activity that launched it through start. The verify type
 * and class code read in initData decide which request is sent: STEP_REGULATORY sends a real-name
 * request and any other type sends a face-check request. The async consumers and the subscriber
 * reach the private methods through the static dispatch methods. On upload success, request
 * failure or a thrown error, the matching handler writes message, token, remaining and maximum
 * attempts through setResultData before finishing.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.common.ui.widget.SuccessToast;
import com.pingan.course.module.ai.R;
import com.pingan.course.module.ai.face.activity.FaceCollectionActivity;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.ai.http.JGSdkGenericResp;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.pingan.course.module.ai.regulatoryplatform.RegulatoryManager;
import com.pingan.course.module.ai.regulatoryplatform.api.PostFaceApi;
import com.pingan.course.module.ai.regulatoryplatform.api.RealNameAuthApi;
import com.pingan.course.module.ai.regulatoryplatform.bean.IndentityResponse;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 人脸图像采集并进行认证的页面。
 */
public class RegulatoryFaceCaptureVerifyActivity extends FaceCollectionActivity {

    /**
     * Dialog fields that onDestroy dismisses when they are showing; a field that was never built
     * stays null and is skipped.
     */
    private ZDialog confirmDialog;
    private ZDialog retryDialog;
    private ZDialog failDialog;
    private ZDialog tipDialog;
    private ZDialog cancelDialog;
    private String classCode;
    /**
     * STEP_REGULATORY selects the real-name request in uploadImage; any other value selects the
     * face-check request.
     */
    private int verifyType;
    private PaFaceDetectFrame detectFrame;

    @Override
    public void handleCapture(PaFaceDetectFrame frame) {
        this.detectFrame = frame;
        // The conversion runs on the io scheduler, and its result is delivered on the main thread
        // so the consumers can show dialogs, set the result and finish.
        Observable.just(frame)
                .subscribeOn(Schedulers.io())
                .flatMap(new FrameToBase64Function(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Base64ResultConsumer(this),
                        new ThrowableConsumer(this));
    }

    @Override
    protected void initData() {
        classCode = getIntent().getStringExtra("class_code");
        // When the extra is missing, the type falls back to STEP_REGULATORY, so the real-name path
        // is used.
        verifyType = getIntent().getIntExtra("type", RegulatoryActivity.STEP_REGULATORY);
    }

    /**
     * The launcher gets the outcome in onActivityResult under requestCode; from is stored under
     * KEY_VERIFY_FROM and later decides whether onVerifyPassed sets a result and finishes.
     */
    public static void start(Activity activity, String classCode, int requestCode, int from, int type) {
        Intent intent = new Intent(activity, RegulatoryFaceCaptureVerifyActivity.class);
        intent.putExtra("class_code", classCode);
        intent.putExtra("type", type);
        intent.putExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, from);
        activity.startActivityForResult(intent, requestCode);
    }

    // 供异步回调调用
    static void dispatchUploadImage(RegulatoryFaceCaptureVerifyActivity activity, String faceBase64String) {
        activity.uploadImage(faceBase64String);
    }

    private void uploadImage(String faceBase64String) {
        addWaiting();
        Flowable<JGSdkGenericResp<IndentityResponse>> flowRequest = null;
        if (verifyType == RegulatoryActivity.STEP_REGULATORY) {
            // Both requests send the image in jpg format with the class code; only the real-name
            // request also sends the user name held by RegulatoryManager.
            flowRequest = new RealNameAuthApi(FaceBitmapUtil.getStringUtf_8(faceBase64String), "jpg", classCode, RegulatoryManager.getInstance().getUserName()).build(); // 实名认证
        } else {
            flowRequest = new PostFaceApi(FaceBitmapUtil.getStringUtf_8(faceBase64String), "jpg", classCode).build(); // 人脸识别
        }
        // The response goes to IdentityVerifySubscriber, which holds this activity so it can call
        // back into it.
        ZNApiExecutor.execute(flowRequest, new IdentityVerifySubscriber(this), this);
    }

    // 供异步回调调用
    static void dispatchFailure(RegulatoryFaceCaptureVerifyActivity activity, JGSdkGenericResp<IndentityResponse> resp) {
        activity.finishWithFailure(resp);
    }

    private void finishWithFailure(JGSdkGenericResp<IndentityResponse> resp) {
        // These defaults are what the caller gets when resp is null: the network-error text, code
        // 10002 and zero attempts.
        String message = StringUtils.getString(R.string.zn_sdk_network_error);
        int code = 10002;
        int chance = 0;
        int total = 0;
        if (resp != null) {
            message = resp.getMessage();
            code = resp.getCode();
            // If the body is missing, chance and total stay 0.
            if (resp.getBody() != null) {
                total = resp.getBody().getCheckTimesMax();
                chance = resp.getBody().getCheckTimesRest();
            }
        }
        // The server's own code becomes the activity result code. For example, code 500 with
        // checkTimesRest 2 and checkTimesMax 3 gives setResult(500) with time 2, max_time 3 and an
        // empty token.
        setResultData(code, message, "", chance, total);

        finish();
        // The logged text is empty when resp is null or its message is empty.
        ZNLog.e(TAG, String.format("upload face image failed : %s", resp != null && !(TextUtils.isEmpty(resp.getMessage()))?
                resp.getMessage() : ""));
    }

    /**
     * Every exit shares these extra keys; failure paths pass an empty token.
     */
    private void setResultData(int code, String message, String token, int chance, int total) {
        Intent intent = new Intent();
        intent.putExtra("result_message", message);
        intent.putExtra("result_token", token);
        intent.putExtra("result_time", chance);
        intent.putExtra("result_max_time", total);
        setResult(code, intent);
    }

    final void onVerifyPassed(JGSdkGenericResp<IndentityResponse> resp) {
        // Only when KEY_VERIFY_FROM is 0 (also the default when the extra is missing) does a pass
        // show the toast, return the token with RESULT_OK and finish; any other value leaves the
        // activity running with no result set.
        if (getIntent().getIntExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, 0) == 0) {

            SuccessToast.show(getApplicationContext(), getString(R.string.zn_sdk_ai_verify_pass));
            //验证成功，返回Token
            setResultData(Activity.RESULT_OK,
                    resp.getMessage(),
                    resp.getBody().getComesBackToken(),
                    resp.getBody().getCheckTimesRest(),
                    resp.getBody().getCheckTimesMax());
            finish();
        }
    }

    // 供异步回调调用
    static void dispatchUploadError(RegulatoryFaceCaptureVerifyActivity activity, Throwable throwable) {
        activity.onUploadError(throwable);
    }

    private void onUploadError(Throwable throwable) {
        // The waiting indicator started in uploadImage is removed before finishing.
        cancelWaiting();
        String message = StringUtils.getString(R.string.zn_sdk_network_error);
        // This uses the same 10002 code and zero counts as finishWithFailure's no-response case,
        // so the caller sees a thrown error and a missing response alike.
        setResultData(10002, message, "", 0, 0);

        finish();
        ToastN.show(this, R.string.zn_sdk_network_error, Toast.LENGTH_LONG);
        ZNLog.e(TAG, String.format("upload face image failed : %s", throwable.toString()));

    }

    @Override
    protected void onDestroy() {
        // Any dialog still showing is dismissed so its window does not outlive the destroyed
        // activity.
        super.onDestroy();
        dismissDialog(tipDialog);
        dismissDialog(retryDialog);
        dismissDialog(confirmDialog);
        dismissDialog(failDialog);
        dismissDialog(cancelDialog);
    }


    private void dismissDialog(ZDialog dialog) {
        if (null != dialog && dialog.isShowing())
            dialog.dismiss();
    }

}
