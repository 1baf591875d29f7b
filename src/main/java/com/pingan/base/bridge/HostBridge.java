/*
 * Contract the host app module implements. It is resolved through BridgeRegistry.getHostBridge,
 * and openWebView also takes a BaseActivity.FragmentResultListener.
 */
package com.pingan.base.bridge;

import android.content.Context;

import com.pingan.base.activity.BaseActivity;

public interface HostBridge extends BridgeService {

    void openSearch(Context context);

    void openWebView(Context context, String course_id, String lesson, String teacher, String language, String pic_url, String username, String vedioUrl, Boolean start, int sign, boolean isDemo, boolean isPlayBack, int grade, BaseActivity.FragmentResultListener listener);

    void openSecondaryEntry(Context context, boolean useNewCourseFragment);

    void setFaceUpload(String courseId, boolean value);

    void handleCode(int reterenCode);
}
