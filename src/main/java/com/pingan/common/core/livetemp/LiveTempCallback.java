package com.pingan.common.core.livetemp;

/**
 * Result of opening a live playback from a favorite.
 */
public interface LiveTempCallback {
    /**
     * false means the playback did not open.
     */
    void onResult(boolean success);
}
