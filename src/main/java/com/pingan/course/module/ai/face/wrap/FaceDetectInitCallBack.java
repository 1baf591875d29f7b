/*
 * Receives the detector init result: success, or failure with its cause.
 */
package com.pingan.course.module.ai.face.wrap;

public interface FaceDetectInitCallBack {
    void success();
    void fail(boolean isInitFail, Throwable e);
}
