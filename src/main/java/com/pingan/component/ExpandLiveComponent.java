/*
 * Contract for the expanded live module, reached through Components.find. Its liveUtils,
 * enterRoomHelper, finishLive and logOut methods have the same signatures as LiveComponent's. It
 * adds a dialog-based secret-room entry and two enterExpandRoom overloads. When the fallback proxy
 * is in place, void calls only log, so no room opens and no callback runs.
 */
package com.pingan.component;

import android.content.Context;

import com.pingan.common.core.bean.LifeRoomDetail;
import com.pingan.common.core.bean.LiveItem;
import com.pingan.common.core.bean.LiveRoomDetail;
import com.pingan.common.core.bean.PlayVodVideoParams;
import com.pingan.common.core.livetemp.EnterObject;
import com.pingan.common.core.livetemp.FinishLiveCallback;

public interface ExpandLiveComponent extends IComponent {

    String COMPONENT_NAME = "expand_live";

    void enterSecretRoomWithDialog(Context mContext, String liveRoomId);

    /**
     * This overload takes processType as a String.
     */
    void enterExpandRoom(Context context, EnterObject enterObj, String liveRoomId,
                         String processType);

    /**
     * This overload takes processType as an int and adds a LiveRoomDetail.
     */
    void enterExpandRoom(Context context, EnterObject enterObj, String liveRoomId,
                         int processType, LiveRoomDetail liveRoomDetail);

    /**
     * Returns a boolean result, false with the fallback proxy.
     */
    boolean liveUtilsEnterRoom(Context context, LiveItem liveItem);

    boolean liveUtilsEnterRoom(Context context, LiveItem liveItem,
                               boolean fromFretting);

    void liveUtilsPlayVodVideo(Context context, PlayVodVideoParams playVodVideoParams);

    void enterRoomHelperEnterLiveRoom(Context context, EnterObject enter,
                                      String defaultId, LifeRoomDetail data);

    /**
     * Like the overload above, but with an int processType placed before the data.
     */
    void enterRoomHelperEnterLiveRoom(Context context, EnterObject enter,
                                      String roomId, int processType, LifeRoomDetail data);

    void enterRoomHelperEnterReplay(Context context, EnterObject enter,
                                    String replayId);

    void enterRoomHelperEnterReplay(Context context, EnterObject enter,
                                    String replayId, int processType);

    /**
     * The fallback proxy never invokes callback, so teardown that waits on it does not continue.
     */
    void finishLive(FinishLiveCallback callback);

    void logOut();
}
