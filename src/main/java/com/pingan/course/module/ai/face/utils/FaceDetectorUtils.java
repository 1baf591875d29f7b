/*
 * Classifies face SDK result codes with simple yes/no checks: face on screen, valid face,
 * exception state, multiple faces and covered face. Each check depends only on the code, so the
 * results can overlap; 1016, for example, counts both as off screen and as an exception.
 */
package com.pingan.course.module.ai.face.utils;

/**
 * 人脸检测结果码工具类
 * des.解析人脸sdk返回的代码，如1001表示在检测区域有一个人脸
 */
public class FaceDetectorUtils {
    /**
     * 只有1016【无人脸】的时候，人脸不在屏幕中
     */
    public static boolean checkFaceOnScreen(int code) {
        return code != 1016;
    }
    /**
     * 1020 或 1022 视为有效人脸
     */
    public static boolean checkFaceValid(int code) {
        // 1001, which FaceConstant.getSuperviseStatus treats as a pass, is not valid here.
        return code == 1020 || code == 1022;
    }
    /**
     * 是否为异常状态码
     */
    public static boolean isFaceException(int code) {
        switch (code) {
            case 1010://环境太暗
            case 1011://环境太亮
            case 1012:// 人脸太模糊
            case 1016:// 无人脸
            case 1017:// 多张人脸
            case 1018:
                return true;
            default:
                return false;

        }
    }

    /**
     * 检测多张人脸
     */
    public static boolean isMultiFace(int code) {
        return 1017 == code;
    }


    public static boolean isFaceCovered(int code) {
        switch (code) {
            case 1023:// 人脸遮挡
            case 1024:// 人脸遮挡
            case 1025:// 人脸遮挡
                return true;
            default:
                return false;

        }

    }
}
