/*
 * Callbacks reporting whether a single image load failed or succeeded.
 */
package com.pingan.common.ui.imgload.listener;

public interface LoadResultListener extends LoadListener {

    /**
     * 加载图片失败回调
     */
    void onFailure();


    /**
     * 加载图片成功回调
     */
    void onSuccess();
}
