package com.pingan.course.module.startup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.bridge.HostBridge;
import com.pingan.common.core.toast.ToastUtils;

import cn.solsalin.hketang.user.userHelpShowActivity;

/**
 * The host app's side of the SDK bridge (registered by name in BridgeInitializer): the per-user
 * face-upload flag and web pages through the app's own web page screen. Calls for which the app
 * has no screen answer as the bridge's fallback proxy does (toast, nothing else).
 */
public class HostBridgeImpl implements HostBridge {
    /**
     * The preferences file name; changing it loses every flag stored so far.
     */
    private static final String PREFS = "host_face_upload";

    /** The SDK's per-user face-upload flag (user umId, uploaded). */
    @Override
    public void setFaceUpload(String umId, boolean uploaded) {
        SharedPreferences prefs = ZNApplication.getZNContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // String.valueOf turns a null umId into the key "null", so all null ids share one flag.
        prefs.edit().putBoolean(String.valueOf(umId), uploaded).apply();
    }

    /** A web page: title and url in userHelpShowActivity (action "tourl"); the other arguments have no use there. */
    @Override
    public void openWebView(Context context, String title, String url, String teacher, String language, String picUrl, String username,
                            String videoUrl, Boolean start, int sign, boolean isDemo, boolean isPlayBack, int grade,
                           BaseActivity.FragmentResultListener listener) {
        Intent intent = new Intent(context, userHelpShowActivity.class);
        intent.putExtra("action", "tourl");
        intent.putExtra("tourl", url);
        intent.putExtra("title", title);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void openSearch(Context context) {
        unsupported();
    }

    @Override
    public void openSecondaryEntry(Context context, boolean useNewCourseFragment) {
        unsupported();
    }

    @Override
    public void handleCode(int code) {
        unsupported();
    }

    /**
     * Uses the application context, so the toast works even with no screen passed in.
     */
    private static void unsupported() {
        ToastUtils.show(ZNApplication.getZNContext(), "该功能暂不支持", Toast.LENGTH_SHORT);
    }
}
