package com.pingan.course.module.ai.face.wrap;

import java.util.List;

/**
 * Lifecycle: init, setCallBack and setMotions, startDetect, feed frames, stopDetect, collectLog,
 * then release last.
 */
public interface IFaceDetectFunction {

    /**
     * 配置动作序列
     * 调用顺序 先于startDetect之前
     * @param motions 动作序列
     */
    public void setMotions(List<Integer> motions);

    /**
     * 委托方法
     * 回调函数更新页面
     */
    void setCallBack(FaceDetectListenerAdapter callBack);

    /**
     * 收集日志
     * 调用顺序 释放资源前
     */
    void collectLog();

    /**
     * 释放资源
     * 调用顺序 end
     */
    void release();

    /**
     * 开始动作检测
     */
    void startDetect();

    /**
     * 停止动作检测
     */
    void stopDetect();

    /**
     * 数据回调到 detect SDK
     *
     * @param inputType 图像的输入类型
     * @param data      相机回调数据
     * @param degrees   相机角度
     * @param width     图像的宽
     * @param height    图像的高
     * @param format    图像的格式
     */
    void detectPreviewFrame(int inputType, byte[] data, int degrees, int width,
                            int height, int format);
}
