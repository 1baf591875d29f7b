/*
 * Picks the face-verification support object for a caller from the integer code from. Each support
 * gets the view, and codes 6 and 7 also get an id read from the bundle.
 */
package com.pingan.course.module.ai.regulatoryplatform.util;

import android.os.Bundle;

import com.pingan.course.module.ai.face.support.FaceVerifyContract;
import com.pingan.course.module.ai.face.support.LiveHomeVerifySupport;
import com.pingan.course.module.ai.face.support.LiveRoomVerifySupport;
import com.pingan.course.module.ai.face.support.LoginSupport;
import com.pingan.course.module.ai.face.support.TestVerifySupport;
import com.pingan.course.module.ai.face.support.TrainingClassSignUpVerifySupport;
import com.pingan.course.module.ai.regulatoryplatform.verify.FaceVerifySupport;

/**
 *  主管平台 ver Support 对象创建工厂
 */
public class VerifySupportFactory {

    /**
     * 根据来源创建支持对象
     *
     * @param view   人脸结果回调
     * @param from   状态
     * @param bundle 对象填充容器
     * @return 返回实例化对象
     */
    public static FaceVerifyContract.Support createSupport(FaceVerifyContract.View view,
        int from, Bundle bundle) {
        FaceVerifyContract.Support support;
        // Codes 2 and 3 both map to LiveHomeVerifySupport, the only branch that also passes from
        // on.
        if ((2 == from) || (3 == from)) {
            support = new LiveHomeVerifySupport(view, from);
        } else if (4 == from) {//人脸识别测试
            support = new TestVerifySupport(view);
        } else if (5 == from) {//培训班报名
            support = new TrainingClassSignUpVerifySupport(view);
        } else if (6 == from) {//视频直播间

            // A null bundle or a missing key gives an empty string rather than null. For example,
            // from = 6 with no bundle builds LiveRoomVerifySupport with an empty room id.
            String roomId = bundle != null ? bundle.getString("roomId", "") : "";

            support = new LiveRoomVerifySupport(view, roomId);
        } else if (7 == from) {
            String trainId = bundle != null ? bundle.getString("trainId", "") : "";
            support = new FaceVerifySupport(view, trainId);
        } else {//登录人脸识别
            support = new LoginSupport(view);
        }

        return support;
    }
}
