/*
 * Contract for micro-expression detection. It binds a TextureView and an IExpressionScore, starts
 * and stops detection, takes raw camera frames and handles file paths.
 */
package com.pingan.component;

import android.content.Context;
import android.view.TextureView;

import com.pingan.component.data.MicroExpress.IExpressionScore;

public interface MicroExpressionComponent extends IComponent {
    void unregister();

    void startDetect();

    /**
     * The boolean result is false on the fallback proxy.
     */
    boolean register(TextureView textureView, IExpressionScore expressionScore);

    void stopDetect();

    void setFileNameForReg(String path);

    /**
     * Frame bytes come with rotation and facing ints.
     */
    void setCameraFrame(byte[] data, int rotation, int facing);

    void deleteFile(Context context, String filePath);

    /**
     * Like creatExpressionScore, this returns null on the fallback proxy.
     */
    String getFilePath(Context context, String pathName);

    IExpressionScore creatExpressionScore();
}
