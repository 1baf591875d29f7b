/*
 * Runs the face verification flow for one training id: onCreate swaps in OtherApiErrorHandler's
 * error consumer, which onDestroy swaps back, and starts the real-name check. switchStep shows
 * each step as a fragment in one container, with this activity as its flow listener. Child
 * activities report back through onActivityResult, keyed by request codes 4, 5 and 6, and their
 * outcome is shown on a result fragment. The final code, message and token reach the listener
 * registered in RegulatoryManager, through onComplete after a result or onCancel with -2
 * otherwise.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.base.module.http.ZNApiErrorHandler;
import com.pingan.course.module.ai.http.OtherApiErrorHandler;
import com.pingan.course.module.ai.R;
import com.pingan.course.module.ai.regulatoryplatform.RegulatoryManager;
import com.pingan.course.module.ai.regulatoryplatform.api.CheckNameAndIdCardNumApi;
import com.pingan.course.module.ai.regulatoryplatform.api.CheckRealNameAuthApi;
import com.pingan.course.module.ai.regulatoryplatform.api.GetComesBackTokenApi;

/**
 * 人脸识别认证SDK流程
 */
public class RegulatoryActivity extends BaseActivity implements FlowListener {

    private static final String TAG=RegulatoryActivity.class.getSimpleName();

    public static int STEP_ERROR = -1;
    public static int STEP_REGULATORY = 1;
    public static int STEP_IDENTITY = 2;
    public static int STEP_FACE_CHECK = 3;
    public static int STEP_RESULT = 4;
    private int lastStep;
    private int currentStep;
    private String trainsId; //打卡签到下课的唯一id
    private String resultMessage;
    /**
     * Starts at -2, the cancel code, and is replaced in onActivityResult by 0 for success or by
     * the child's own code.
     */
    private int resultCode=-2;
    String resultToken;

    public static void start(Context context, String trainsId) {
        Intent intent = new Intent(context, RegulatoryActivity.class);
        intent.putExtra("trainsID", trainsId);
        context.startActivity(intent);
    }

    final void checkNameAndIdCard() {
        CheckNameAndIdCardSubscriber subscriber = new CheckNameAndIdCardSubscriber(this);
        ZNApiExecutor.execute(new CheckNameAndIdCardNumApi(RegulatoryManager.getInstance().getUserName(), RegulatoryManager.getInstance().getIDCardType()).build(), subscriber, this);
    }

    private void checkRealNameAuth() {
        CheckRealNameAuthSubscriber subscriber = new CheckRealNameAuthSubscriber(this);
        ZNApiExecutor.execute(new CheckRealNameAuthApi(trainsId).build(), subscriber, this);
    }

    /**
     * 获取组合多因子的凭证
     */
    private void fetchComesBackToken() {
        ComesBackTokenSubscriber subscriber = new ComesBackTokenSubscriber(this);
        ZNApiExecutor.execute(new GetComesBackTokenApi(trainsId).build(), subscriber, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_sdk_certification_face_verify);
        ZNApiExecutor.init(OtherApiErrorHandler.sErrorConsumer); // the platform's codes end the flow (maintenance, card, training)
        // trainsID is saved under the same key as the intent extra, so both branches read one
        // name.
        if (savedInstanceState == null) {
            trainsId = getIntent().getStringExtra("trainsID");
        } else {
            trainsId = savedInstanceState.getString("trainsID");
        }
        checkRealNameAuth();
    }

    final void startIdCardCheck() {
        int step = STEP_FACE_CHECK;
        // Card type "010" begins at the regulatory step and every other type goes straight to the
        // face check; STEP_ERROR as resultStep is not read for these steps.
        if (RegulatoryManager.getInstance().getIDCardType().equals("010")) {
            step = STEP_REGULATORY;
        } else {
            step = STEP_FACE_CHECK;
        }
        switchStep(step, 0, STEP_ERROR, 0, 0);
    }

    /**
     * 通知回调
     */
    @Override
    public void onComplete() {
        if (RegulatoryManager.getInstance().getRegulatoryListener() != null) {
            RegulatoryManager.getInstance().getRegulatoryListener().callBack(resultCode, resultMessage,resultToken);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZNLog.i(TAG, "requestCode:" + requestCode+"  resultCode:"+resultCode);
        // RESULT_CANCELED is 0, so a child that finishes without setting a result ends the whole
        // flow with code -2.
        if (resultCode == Activity.RESULT_CANCELED) {
            //刚才返回的resultCode是0， 说明用户按下了返回键
            if (RegulatoryManager.getInstance().getRegulatoryListener() != null) {
                RegulatoryManager.getInstance().getRegulatoryListener().callBack(-2, StringUtils.getString(R.string.zn_sdk_cerification_check_in_cancel_tips),"");
            }
            finish();
        } else {
            this.resultCode = resultCode;
            // Example: a child returning RESULT_OK (-1) stores 0 for the listener, while
            // switchStep below still receives the raw -1; any other code, such as
            // FaceVerifySupport's default 10002, passes through unchanged.
            if (resultCode == Activity.RESULT_OK) {
                this.resultCode = 0;
            }
            int resultTime = 0;
            int resultMaxTime = 0;
            if (data != null) {
                resultMessage = data.getStringExtra("result_message");
                resultToken = data.getStringExtra("result_token");
                resultTime = data.getIntExtra("result_time", 0);
                resultMaxTime = data.getIntExtra("result_max_time", 0);

                // A success without a token triggers a separate token request; when data is null
                // no message, token or attempt counts are read and both counts stay 0.
                if (this.resultCode == 0 && TextUtils.isEmpty(resultToken)) {
                    fetchComesBackToken();
                }
            }

            int resultStep = STEP_REGULATORY;
            // An unknown request code falls back to the regulatory step.
            if (4 == requestCode) {
                resultStep = STEP_REGULATORY;
            } else if (6 == requestCode) {
                resultStep = STEP_FACE_CHECK;
            } else if (5 == requestCode) {
                resultStep = STEP_IDENTITY;
            }
            switchStep(STEP_RESULT, resultCode, resultStep, resultTime, resultMaxTime);
        }
    }

    @Override
    public void onBackPressed() {
        // On the result screen back reports the stored result; on any other step it reports
        // cancellation.
        if (lastStep == STEP_RESULT) {
            onComplete();
        } else {
            onCancel();
        }
        super.onBackPressed();
    }

    @Override
    public void onRetry() {
        // The -1 code and STEP_ERROR are read only by the result branch of switchStep.
        switchStep(currentStep, -1, STEP_ERROR, 0, 0);
    }

    final void switchStep(int step, int resultCode, int resultStep, int resultTime, int resultMaxTime) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        currentStep = step;
        lastStep = step;
        if (step == STEP_REGULATORY || step == STEP_FACE_CHECK) {
            fragmentTransaction.replace(R.id.zn_sdk_verify_container, RegulatoryFragment.newInstance(step, trainsId, this));
        } else if (step == STEP_IDENTITY) {
            fragmentTransaction.replace(R.id.zn_sdk_verify_container, IdentityFragment.newInstance(trainsId, this));
        } else {
            // For the result screen currentStep holds the step that produced the result, so
            // onRetry returns to that step, while lastStep stays STEP_RESULT.
            currentStep = resultStep;
            fragmentTransaction.replace(R.id.zn_sdk_verify_container, RegulatoryResultFragment.newInstance(resultMaxTime,resultTime,resultCode, resultStep, this));
        }
        // commitAllowingStateLoss lets the swap run from onActivityResult or a network callback
        // after the state has been saved, where commit would throw, at the price of losing this
        // transaction if the activity is then recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("trainsID", trainsId);
    }

    @Override
    protected void onDestroy() {
        // ZNApiExecutor.init is static, so the consumer installed in onCreate stays in effect
        // until this puts ZNApiErrorHandler's back.
        ZNApiExecutor.init(ZNApiErrorHandler.sErrorConsumer);
        super.onDestroy();
    }

    @Override
    public void onCancel() {
        if (RegulatoryManager.getInstance().getRegulatoryListener() != null) {
            RegulatoryManager.getInstance().getRegulatoryListener().callBack(-2, getString(R.string.zn_sdk_cerification_check_in_cancel_tips),"");
        }
    }
}
