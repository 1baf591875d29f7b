/*
 * Runs after a liveness check has passed. If the launching Intent carries a room Bundle, it sends
 * the image for that room; either way it ends by showing a success dialog. The server reply is
 * never examined, so an error and a response both lead to the same dialog. The dialog's only
 * button enters the room through LiveRoomFaceInterceptor.verifySuccess and closes the Activity.
 */
package com.pingan.course.module.ai.face.support;

import android.os.Bundle;

import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.R;
import com.pingan.common.core.model.DataResult;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.course.module.ai.face.api.LiveRoomFaceVerifyApi;
import com.pingan.course.module.ai.face.interceptor.LiveRoomFaceInterceptor;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;

/**
 * 直播间伪人语音视频判断成功支持
 *
 */

public class LiveRoomCheckSuccessSupport {

    private static final String TAG = "LiveRoomCheckSuccessSupport";

    private BaseActivity mActivity;
    /**
     * Only picks the dialog title: the real-name success text when true, otherwise the face
     * success text.
     */
    private boolean mIsRealName;

    public LiveRoomCheckSuccessSupport(BaseActivity activity, boolean isRealName) {
        this.mActivity = activity;
        this.mIsRealName = isRealName;
    }

    /**
     * 伪人检测通过
     */
    public void handleVerifySuccess(String base64) {

        // Without the room Bundle nothing is uploaded and the success dialog appears at once.
        Bundle bundle = mActivity.getIntent().getBundleExtra(AIMobileVerifyActivity.KEY_TYPE_DATA);
        if (bundle == null) {
            showVerifySuccessDialog();
            return;
        }

        // A Bundle without a room id sends an empty string as the room.
        String roomId = bundle.getString("roomId", "");
        ZNApiSubscriber<DataResult<Integer>> subscriber =new ZNApiSubscriber<DataResult<Integer>>(){

            @Override
            public void onError(Throwable e) {
                // 调用失败，但是还是可以继续参与直播
                ZNLog.i(TAG, e.getMessage());
                showVerifySuccessDialog();
            }

            @Override
            public void onNext(DataResult<Integer> bean) {
                // The returned value is ignored; any response counts as success here.
                showVerifySuccessDialog();
                ZNLog.i(TAG, "verify success");
            }
        };
        LiveRoomFaceVerifyApi faceVerifyApi =new LiveRoomFaceVerifyApi(roomId, base64);
        ZNApiExecutor.execute(faceVerifyApi.build(), subscriber, mActivity);
    }

    private void showVerifySuccessDialog() {
        String continueText = mActivity.getString(R.string.zn_sdk_ai_real_name_continue_live_room);

        ZDialog dialog = ZDialog.newOrangeStandardBuilder(mActivity)
                .title(mIsRealName ? R.string.zn_sdk_ai_real_name_verify_success : R.string.zn_sdk_ai_face_verify_success)
                .content(R.string.zn_sdk_ai_real_name_verify_success_tips)
                .negativeText(continueText)
                .onNegative(new ZDialog.Callback() {
                    @Override
                    public void onClick() {
                        LiveRoomFaceInterceptor.verifySuccess();
                        mActivity.finish();
                    }})
                .build();
        // The dialog cannot be dismissed, so its button is the only way out, and that button
        // always tries to enter the room.
        dialog.setCancelable(false);
        dialog.show();
    }
}
