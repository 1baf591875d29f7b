/*
 * Dance module contract with one video-loading call; on the fallback proxy it only logs.
 */
package com.pingan.component;

import android.app.Activity;

public interface DanceComponent extends IComponent{


    /**
     * Nine positional arguments, and two ints next to each other can be swapped without a compile
     * error.
     */
    void jumpVideoLoading(Activity activity, String previewVideoId, String previewVideoTitle, String encryptedPlayVideoId, long requestTimestamp, int startSource, String broadcastId, int broadcastRecordNum, int danceId);
}
