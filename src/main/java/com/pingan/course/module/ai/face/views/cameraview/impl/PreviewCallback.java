/*
 * Receives a camera preview frame as a raw byte array.
 */
package com.pingan.course.module.ai.face.views.cameraview.impl;

/**
 * Description : 预览帧回调
 */
public interface PreviewCallback {
    void onPreviewFrame(byte[] bytes);
}
