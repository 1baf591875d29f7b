/*
 * Picks the FaceVerifyContract.Support implementation for a verification flow from the logic
 * number and passes the view to each one.
 */
package com.pingan.course.module.ai.face.utils;

import android.os.Bundle;

import com.pingan.course.module.ai.face.support.FaceVerifyContract;
import com.pingan.course.module.ai.face.support.LiveHomeVerifySupport;
import com.pingan.course.module.ai.face.support.LiveRoomVerifySupport;
import com.pingan.course.module.ai.face.support.LoginSupport;
import com.pingan.course.module.ai.face.support.TestVerifySupport;
import com.pingan.course.module.ai.face.support.TrainingClassSignUpVerifySupport;

public class VerifySupportFactory {
    /**
     * logic=2、3：首页预约 logic=4：考试
     * logic=5：报班课 logic=6：直播间
     * 其他：登录
     */
    public static FaceVerifyContract.Support getSupport(FaceVerifyContract.View view, int logic, Bundle extras) {
        FaceVerifyContract.Support support;
        String roomId;
        // Any value not listed, including 0 or a negative number, falls to LoginSupport. Values 2
        // and 3 share LiveHomeVerifySupport, which also receives the value itself.
        switch (logic) {
            case 2:
            case 3:
                support = new LiveHomeVerifySupport(view, logic);
                break;
            case 4:
                support = new TestVerifySupport(view);
                break;
            case 5:
                support = new TrainingClassSignUpVerifySupport(view);
                break;
            case 6:
                if (extras != null) {
                    // Bundle.getString with a default returns "" when the key is missing or mapped
                    // to null, so roomId is never null, and a null bundle also gives "".
                    roomId = extras.getString("roomId", "");
                } else {
                    roomId = "";
                }
                support = new LiveRoomVerifySupport(view, roomId);
                break;
            default:
                support = new LoginSupport(view);
                break;

        }
        return support;
    }
}
