/*
 * Listener with two callbacks, one when sharing begins and one when it ends.
 */
package com.pingan.common.core.share.listener;

public interface ShareListener {

    /**
     * 分享开始
     */
    void shareBegin();

    /**
     * 分享结束
     */
    void shareEnd();
}
