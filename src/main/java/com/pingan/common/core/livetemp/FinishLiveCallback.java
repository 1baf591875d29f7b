package com.pingan.common.core.livetemp;

/**
 * Told when a live room has been closed.
 */
public interface FinishLiveCallback {
    /**
     * Takes no arguments, so it carries no reason for the close.
     */
    void onFinish();
}
