/*
 * Holds the face module's status constants and helpers that turn face-detector result codes into
 * localized tip strings and that read or write face flags in SharedPreferences. Every preference
 * accessor opens the file named by getSPName, so the flags follow whichever account is logged in.
 * setFaceVerified stores the verified value and, when it is 1, goes on through setIsFaceUpload,
 * which stores the upload flag and also pushes it to the host bridge under the login's UmId. URL
 * and LOG_APP_ID are read by FaceDetectorInitHelper.initDetectorManager when it registers the SDK
 * log collector.
 */
package com.pingan.course.module.ai.face.utils;

import android.content.Context;

import com.pingan.base.ZNApplication;
import com.pingan.base.bridge.BridgeRegistry;
import com.pingan.common.core.R;
import com.pingan.component.data.account.LoginBusiness;

public class FaceConstant {
    /**
     * Keys inside the per-account preference file; the two boolean flags read as false and the
     * verified value reads as 0 when nothing has been saved.
     */
    public static final String KEY_FACE_IS_UPLOAD = "key_face_is_upload";
    public static final String KEY_FACE_IS_ENABLED = "key_is_enabled";
    public static final String KEY_FACE_IS_VERIFIED = "key_face_is_verified";

    public static final int SUPERVISE_STATUS_PASS = 1;
    public static final int SUPERVISE_STATUS_NULL = 0;
    public static final int SUPERVISE_STATUS_FAIL = -1;
    public static final int SUPERVISE_STATUS_ARTIFICIAL = 2;

    /**
     * Lies outside the positive 1xxx and 2xxx codes handled below; getSuperviseDetectTip and
     * getSuperviseStatus treat it the same as 1001 and 1020.
     */
    public static final int DETECT_STATUS_SUCCESS = -10001;

    /**
     * Non-final, and initDetectorManager reads URL and LOG_APP_ID each time it adds the log
     * collector, so a change only affects detector setups made after it.
     */
    public static  String URL = "https://face-log.example/";
    public static String LOG_APP_ID = "YOUR_LOG_APP_ID";

    /**
     * Builds the preference file name as "face_" plus the logged-in account's phone or email, so
     * each account keeps separate flags; a null value yields "face_null" through Java string
     * concatenation.
     */
    public static String getSPName(){
         return "face_" + LoginBusiness.getInstance().getTelOrEmail();
    }

    /**
     * Returns the capture-screen tip for a detector code; 1020 and every code not listed give an
     * empty string, which means no tip is shown.
     */
    public static String getDescription(Context context, int code) {
        String description = "";
        switch (code) {
            case 1001:
                description =  context.getString(R.string.zn_sdk_face_capture_tips_has_face);
                break;
            case 1004:
                description =  context.getString(R.string.zn_sdk_face_capture_tips_too_left);
                break;
            case 1005:
                description =  context.getString(R.string.zn_sdk_face_capture_tips_too_right);
                break;
            case 1008:
                description =  context.getString(R.string.zn_sdk_face_capture_tips_too_up);
                break;
            case 1009:
                description =  context.getString(R.string.zn_sdk_face_capture_tips_too_down);
                break;
            case 1010:
                description =  context.getString(R.string.zn_sdk_face_capture_tips_too_dark);
                break;
            case 1011:
                description =  context.getString(R.string.zn_sdk_face_capture_tips_too_light);
                break;
            case 1012:
                description =  context.getString(R.string.zn_sdk_face_capture_tips_too_blur);
                break;
            case 1013:
                description =  context.getString(R.string.zn_sdk_face_capture_tips_too_near);
                break;
            case 1014:
                description =  context.getString(R.string.zn_sdk_face_capture_tips_too_far);
                break;
            case 1016:
                description =  context.getString(R.string.zn_sdk_face_capture_tips_no_face);
                break;
            case 1017:
                description =  context.getString(R.string.zn_sdk_face_capture_tips_multi_face);
                break;
            case 1020:
                description = "";
                break;
            // The three covered-face codes share one tip, the same three that
            // FaceDetectorUtils.isFaceCovered accepts.
            case 1023:
            case 1024:
            case 1025:
                description =  context.getString(R.string.zn_sdk_face_capture_tips_cover_face);
                break;
            // From 2000 on, the codes select action prompts (blink, mouth, head start, head right,
            // head left) instead of pose or lighting tips.
            case 2000:
                description =  context.getString(R.string.zn_sdk_face_capture_tips_detect_blink_eye);
                break;

            case 2010:
                description = context.getString( R.string.zn_sdk_face_capture_tips_detect_mouth_start);

                break;
            case 2020:
                description = context.getString(R.string.zn_sdk_face_capture_tips_detect_head_start);

                break;
            case 2030:
                description = context.getString(R.string.zn_sdk_face_capture_tips_detect_head_right);

                break;
            case 2040:
                description = context.getString(R.string.zn_sdk_face_capture_tips_detect_head_left);
                break;
            default:
                break;
        }
        return description;
    }

    /**
     * Returns the value last saved by setFaceVerified for this account, or 0 if it has never run.
     */
    public static int getFaceVerified(Context context){
        return context.getSharedPreferences(getSPName(),Context.MODE_PRIVATE).getInt(KEY_FACE_IS_VERIFIED,0);
    }

    /**
     * Supervise-mode tip. Unlike getDescription, it takes the context from ZNApplication and never
     * returns empty, because unknown codes fall to the generic exception message. For example,
     * 1013 gives the supervise too-close tip, while 2000 gives the exception message.
     */
    public static String getSuperviseDetectTip(int code){
        Context context = ZNApplication.getZNContext();
        String description = "";
        switch (code){
            // These are the same three codes that getSuperviseStatus counts as a pass, so a
            // passing code always shows the detecting message.
            case DETECT_STATUS_SUCCESS:
            case 1001:
            case 1020:
                description = context.getString(R.string.zn_sdk_face_decetor_detecting_message);
            break;
            case 1004:
            case 1005:
            case 1016:
                description = context.getString(R.string.zn_sdk_face_decetor_exception_message);
            break;
            case 1008:
            case 1009:
            case 1012:
                description = context.getString(R.string.zn_sdk_face_decetor_exception_message);
                break;
            case 1010:
                description = context.getString(R.string.zn_sdk_face_capture_tips_too_dark);
                break;
            case 1011:
                description = context.getString(R.string.zn_sdk_face_capture_tips_too_light);
                break;
            case 1013:
                description = context.getString(R.string.zn_sdk_face_supervise_tips_too_close);
                break;
            case 1014:
                description = context.getString(R.string.zn_sdk_face_supervise_tips_too_far);
                break;
            case 1017:
                description = context.getString(R.string.zn_sdk_face_supervise_tips_multi_face);
                break;
            default:
                description = context.getString(R.string.zn_sdk_face_decetor_exception_message);
                break;

        }

        return description;
    }

    /**
     * True only for 1001, 1020 and DETECT_STATUS_SUCCESS; every other code, including the
     * 2000-series action codes, gives false.
     */
    public static boolean getSuperviseStatus(int code){
        if(code==1001||code==1020||code== DETECT_STATUS_SUCCESS){
            return true;
        }else{

            return false;
        }
    }

    public static boolean isFaceUpload(Context context){
        return context.getSharedPreferences(getSPName(),Context.MODE_PRIVATE).getBoolean(KEY_FACE_IS_UPLOAD,false);
    }
    /**
     * Writes the flag locally with apply, which commits to memory at once and writes to disk in
     * the background. It then sends the same flag to the host bridge, keyed by the login's UmId.
     */
    public static void setIsFaceUpload(Context context,boolean isUpload){
        context.getSharedPreferences(getSPName(),Context.MODE_PRIVATE).edit().putBoolean(KEY_FACE_IS_UPLOAD,isUpload).apply();
        BridgeRegistry.getInstance().getHostBridge().setFaceUpload(LoginBusiness.getInstance().getLoginItem().getUmId(),isUpload);

    }

    /**
     * Stores verified, and for the value 1 also sets the upload flag. Any other value leaves the
     * upload flag as it was, so saving 0 later does not clear an earlier upload.
     */
    public static void setFaceVerified(Context context, int verified) {
        context.getSharedPreferences(getSPName(),Context.MODE_PRIVATE).edit().putInt(KEY_FACE_IS_VERIFIED, verified).apply();
        setFaceEnabledByVerified(context,verified);
    }

    /**
     * Reads the flag that setFaceEnabled writes; returns false when it is unset.
     */
    public static boolean isFaceEnabled(Context context) {
        return context.getSharedPreferences(getSPName(),Context.MODE_PRIVATE).getBoolean(KEY_FACE_IS_ENABLED, false);
    }

    public static void setFaceEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(getSPName(),Context.MODE_PRIVATE).edit().putBoolean(KEY_FACE_IS_ENABLED, enabled).apply();
    }

    /**
     * Acts only when verified is 1. It sets the upload flag, and through it the host bridge,
     * rather than KEY_FACE_IS_ENABLED.
     */
    private static void setFaceEnabledByVerified(Context context, int verified) {
        if (verified==1) {
            setIsFaceUpload(context,true);
        }
    }
}
