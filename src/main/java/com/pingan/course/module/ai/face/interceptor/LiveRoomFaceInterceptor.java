/*
 * Gates entry to a live room behind an identity check. checkFace reads whether real-name
 * verification is on and the stored verification state, shows one matching confirmation dialog,
 * and then stores the room parameters and a weak reference to the context in static fields. A
 * positive button opens a capture or ID page with the room id in a Bundle, while most cancel paths
 * call verifyFail to drop the stored room id and context. verifySuccess, called later from the
 * verification supports, replays the stored parameters into LiveComponent.enterRoom. The state is
 * static, so only the latest stored request is remembered.
 */
package com.pingan.course.module.ai.face.interceptor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pingan.base.bridge.AiBridge;
import com.pingan.base.bridge.BridgeRegistry;
import com.pingan.common.core.R;
import com.pingan.common.core.livetemp.LiveRoomHost;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.component.Components;
import com.pingan.component.LiveComponent;
import com.pingan.component.ZNComponent;
import com.pingan.course.module.ai.face.utils.FaceConstant;

import java.lang.ref.WeakReference;

/**
 * 进入直播间的人脸识别拦截
 */
public class LiveRoomFaceInterceptor {

    private static final String TAG = "LiveRoomFaceInterceptor";
    /**
     * Held weakly so that a pending room entry does not keep the calling Context alive; verifyFail
     * clears and nulls it.
     */
    private static WeakReference<Context> sContextWR;
    /**
     * Values replayed by verifySuccess; verifyFail nulls only sRoomId, so sFromType and sShowShare
     * keep their last values.
     */
    private static String sRoomId;
    private static int sFromType;
    private static boolean sShowShare;

    /**
     * Overwrites every field, so calling checkFace again before the first check finishes replaces
     * the first room.
     */
    private static void cache(Context context, String roomId, int fromType, boolean showShare) {
        sRoomId = roomId;
        sFromType = fromType;
        sShowShare = showShare;
        sContextWR = new WeakReference<>(context);
        ZNLog.i(TAG, "cache sRoomId:" + sRoomId + ",sFromType " + sFromType + ",sShowShare " + sShowShare);
    }

    public static void checkFace(Context context, String roomId, int fromType, boolean showShare){
        ZNComponent znComponent = Components.find(ZNComponent.class);
        // Without ZNComponent the call does nothing at all: no dialog is shown and nothing is
        // cached.
        if(znComponent == null){
            return ;
        }
        // 使用实名认证
        if(znComponent.isRealNameVerifyEnable()){
            // Status 1 leads to the face verify dialog, status 2 to the manual-review dialog, and
            // any other value, for example 0, to the open-real-name dialog.
            int realNameStatus = FaceConstant.getFaceVerified(context);
            ZNLog.i(TAG, "isRealNameVerifyEnable realNameStatus:" + realNameStatus);
            if (realNameStatus == 1) {
                showFaceVerifyDialog(context, roomId);
            } else if(realNameStatus == 2){
                // 人工审核中，不缓存进入直播间的数据
                showArtificialDialog(context);
                // Returning here skips cache, so the static fields keep whatever an earlier call
                // stored.
                return;
            } else {
                showOpenRealNameDialog(context, roomId);
            }
        // 正常的日常 业务 走的人脸验证
        } else {
            // If a face is already uploaded the user goes straight to verification; otherwise they
            // are first asked to open face recognition.
            boolean faceEnabled = FaceConstant.isFaceUpload(context);
            ZNLog.i(TAG, "normal  faceEnabled:" + faceEnabled);
            if (faceEnabled) {
                showFaceVerifyDialog(context, roomId);
            } else {
                showFaceCheckDialog(context, roomId);
            }
        }

        // Runs after the dialog call returns, so the room state is stored for the verifySuccess
        // that may follow.
        cache(context, roomId, fromType, showShare);
    }


    /**
     * 获取跳转时的数据
     */
    private static Bundle getSkipData(String roomId) {
        // The room id goes under the key "roomId", the same key LiveRoomCheckSuccessSupport reads
        // back from its launching Intent.
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        return bundle;
    }

    /**
     * 开通人脸识别
     */
    private static void showFaceCheckDialog(final Context context, final String roomId) {
        ZDialog.newOrangeStandardBuilder(context)
                .content(R.string.zn_sdk_live_room_open_face_verify_tip)
                .negativeText(R.string.zn_sdk_cancel)
                .positiveText(R.string.zn_sdk_to_open)
                .onPositive(new ZDialog.Callback() {
                    @Override
                    public void onClick() {
                        AiBridge aiBridge = BridgeRegistry.getInstance().getAiBridge();
                        // Opens the face capture page and passes the room Bundle through, so the
                        // later upload can name this room.
                        aiBridge.launchFragmentWithArgs(null, context, "com.pingan.course.module.ai.face.activity.FaceCaptureCheckActivity", true, "", context.getString(R.string.zn_sdk_face_verify), true, "9", 7, getSkipData(roomId));
                    }
                })
                .onNegative(new ZDialog.Callback() {
                    @Override
                    public void onClick() {
                        // Cancelling drops the pending room so a later verifySuccess does nothing.
                        verifyFail();
                    }
                })
                .build()
                .show();
    }

    /**
     * 人脸验证
     */
    private static void showFaceVerifyDialog(final Context context, final String roomId) {
        ZDialog.newOrangeStandardBuilder(context)
                .content(R.string.zn_sdk_live_room_verify_face_tip)
                .negativeText(R.string.zn_sdk_cancel)
                .positiveText(R.string.zn_sdk_training_class_go_verify_face)
                .onNegative(new ZDialog.Callback() {
                    @Override
                    public void onClick() {
                        verifyFail();
                    }
                })
                .onPositive(new ZDialog.Callback() {
                    @Override
                    public void onClick() {
                        // Goes straight to face verification, carrying the same room Bundle.
                        BridgeRegistry.getInstance().getAiBridge().launchPage(context, 0, 6, getSkipData(roomId));
                    }
                })
                .build()
                .show();
    }

    /**
     * 开通实名认证
     */
    private static void showOpenRealNameDialog(final Context context, final String roomId) {
        ZDialog.newOrangeStandardBuilder(context)
                .content(R.string.zn_sdk_live_room_open_real_name_verify_tip)
                .negativeText(R.string.zn_sdk_cancel)
                .positiveText(R.string.zn_sdk_to_open)
                .onPositive(new ZDialog.Callback() {
                    @Override
                    public void onClick() {
                        AiBridge aiBridge = BridgeRegistry.getInstance().getAiBridge();
                        // Opens the ID card page for real-name setup, again carrying the room
                        // Bundle.
                        aiBridge.launchFragmentWithArgs(null, context, "com.pingan.course.module.ai.IDCardActivity", true, "", context.getString(R.string.zn_sdk_security_center_authentication), true, "9", 7, getSkipData(roomId));
                    }
                })
                .onNegative(new ZDialog.Callback() {
                    @Override
                    public void onClick() {
                        verifyFail();
                    }
                })
                .build()
                .show();
    }

    /**
     * 人脸验证失败
     */
    public static void verifyFail() {
        // After this, verifySuccess stops at its null check because the context reference is gone.
        ZNLog.i(TAG, "verifyFail");
        sRoomId = null;
        if (sContextWR != null) {
            sContextWR.clear();
            sContextWR = null;
        }
    }

    /**
     * 人脸验证通过之后，进入直播间
     */
    public static void verifySuccess() {
        ZNLog.i(TAG, "verifySuccess sRoomId:" + sRoomId + ",sFromType " + sFromType + ",sShowShare " + sShowShare);
        // Returns without entering when no check is pending, after verifyFail, or once the context
        // has been garbage collected.
        if (sContextWR == null || sContextWR.get() == null) {
            return;
        }
        Context context = sContextWR.get();
        ZNLog.i(TAG, "verifySuccesscontext = " + (context == null ? "null" : context.getPackageName()));
        // A host is passed only when the stored context itself implements LiveRoomHost; otherwise
        // null is passed.
        LiveRoomHost host = context instanceof LiveRoomHost ? ((LiveRoomHost) context) : null;
        // The stored state is not cleared here, so a second verifySuccess call would enter the
        // same room again.
        Components.find(LiveComponent.class).enterRoom(context, host, sRoomId, sFromType, sShowShare);
    }

    /**
     * 转人工客服
     */
    private static void showArtificialDialog(final Context context) {
        ZDialog.newOrangeStandardBuilder(context)
                .title(R.string.zn_sdk_doing_artificial)
                .content(R.string.zn_sdk_live_room_doing_artificial_tip)
                .negativeText(R.string.zn_sdk_ai_call_help)
                .positiveText(R.string.zn_sdk_confirm)
                .onNegative(new ZDialog.Callback() {
                    @Override
                    public void onClick() {
                        // ACTION_DIAL only opens the dialer with the number filled in, and the
                        // new-task flag lets it start even when the context is not an Activity.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .onPositive(new ZDialog.Callback() {
                    @Override
                    public void onClick() {
                        // Confirming also drops any pending room state.
                        verifyFail();
                    }
                })
                .build()
                .show();
    }
}
