/*
 * Contract for opening AI module pages. It is obtained through BridgeRegistry.getAiBridge, which
 * returns a not-supported proxy when AIBridgeImpl cannot be loaded.
 */
package com.pingan.base.bridge;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface AiBridge extends BridgeService {

    void launchPage(Context context, int from, int session, Bundle bundle);

    void launchFragment(Fragment fragment, Context context, String courseId, boolean start, String philippineUrl, String indonesianUrl, boolean isTeacher, String userId, int requestCode);

    void launchFragmentWithArgs(Fragment fragment, Context context, String username, boolean isChinese, String user_id, String logUUID, boolean isTeacher, String selectedCourse, int requestCode, Bundle bundle);
}
