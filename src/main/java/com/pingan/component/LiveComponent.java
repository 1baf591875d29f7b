package com.pingan.component;

import android.content.Context;

import com.pingan.common.core.bean.LifeRoomDetail;
import com.pingan.common.core.bean.LiveItem;
import com.pingan.common.core.bean.LiveRoomDetail;
import com.pingan.common.core.bean.PayLiveRoomDetail;
import com.pingan.common.core.bean.PlayVodVideoParams;
import com.pingan.common.core.livetemp.EnterObject;
import com.pingan.common.core.livetemp.FinishLiveCallback;

/**
 * Methods returning boolean return false when this resolves to the fallback proxy.
 */
public interface LiveComponent extends IComponent {

    String COMPONENT_NAME = "live";

    /**
     * Route path string for the live list screen.
     */
    String LINK_LIVE_LIST = "/live/TestActivity";

    /**
     * 进入大直播房间
     *
     * @param context
     * @param liveRoomDetail
     */
    void enterRoom(Context context, EnterObject backFrame, String fromPage, int index, LiveRoomDetail liveRoomDetail);

    /**
     * 进入大直播房间
     *
     * @param context
     * @param fromPage
     * @param isReplay
     * @param checkPosition
     */
    void enterRoom(Context context, EnterObject backFrame, String fromPage, int checkPosition, boolean isReplay);

    /**
     * 跳转到直播间
     *
     * @param mContext
     */
    void enterPayLiveStudioRoom(Context mContext, EnterObject background, String fromPage, int idType, LiveRoomDetail liveRoomDetail, int isFromIc);

    /**
     * 跳转到年度直播间
     *
     * @param mContext
     * @param enterObj
     * @param liveRoomId
     * @param idType
     * @param liveRoomDetail
     */
    void enterYearRoom(Context mContext, EnterObject enterObj, String liveRoomId, int idType, LiveRoomDetail liveRoomDetail);

    /**
     * 大直播类
     */
    boolean liveUtilsEnterRoom(Context context, LiveItem liveItem);

    /**
     * Same as the two-argument form, plus the fromFretting flag.
     */
    boolean liveUtilsEnterRoom(Context context, LiveItem liveItem, boolean fromFretting);

    /**
     * Plays a VOD video using the values carried in PlayVodVideoParams.
     */
    void liveUtilsPlayVodVideo(Context context, PlayVodVideoParams playVodVideoParams);

    /**
     * 大直播回放
     *
     * @param context
     * @param enter
     * @param roomId
     * @param roomInfo
     */

    void enterRoomHelperEnterLiveRoom(Context context, EnterObject enter, String roomId, int enterLiveRoomState, PayLiveRoomDetail roomInfo);

    /**
     * Overload without enterLiveRoomState, taking a LifeRoomDetail.
     */
    void enterRoomHelperEnterLiveRoom(Context context, EnterObject enter, String roomId, LifeRoomDetail roomInfo);

    /**
     * Same as above, with an explicit enterLiveRoomState.
     */
    void enterRoomHelperEnterLiveRoom(Context context, EnterObject enter, String roomId, int enterLiveRoomState, LifeRoomDetail roomInfo);

    /**
     * Replay entry without a processType.
     */
    void enterRoomHelperEnterReplay(Context context, EnterObject enter, String roomId);

    /**
     * Replay entry with an explicit processType.
     */
    void enterRoomHelperEnterReplay(Context context, EnterObject enter, String roomId, int processType);

    /**
     * 大直播生命周期 生命周期销毁
     *
     * @param callback
     */
    void finishLive(FinishLiveCallback callback);

    /**
     * 大直播生命周期 登出
     */

    void logOut();

}
