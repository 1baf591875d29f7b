/*
 * Holds the data of a live room as its anchor sees it, adding to the inherited LiveRoomInfo
 * fields: report intervals, chat group ids, mic queue counts, mute and ask settings, stream URLs
 * and hand-raise state. It declares only private fields and no methods, so code outside the class
 * can set or read them only by reflection. BaseResponse, at the root of its hierarchy, is
 * Serializable, so every field here is part of the Java serialized form.
 */
package com.pingan.common.core.bean;

public class AnchorLiveRoom extends LiveRoomInfo {

    private long anchorReportInterval;
    private long viewReportInterval;

    /**
     * 以下属性业务无关，勿动
     */
    //视频直播 1 视频直播 ；0：否 默认是音频
    private int liveType;
    private int isPureComment;
    private int isVerify;
    /**
     * The quickrp switch, maximum amount and maximum count are all strings, so any numeric
     * comparison must parse them first.
     */
    private String quickrpOpen;//开关
    private String quickrpMoney;// 最大金额
    private String quickrpCount;// 最大个数
    private String singleQuickrpMoney;
    /**
     * 以下属性业务无关，勿动
     */
    private String limitTime;
    // 视频流状态: ‘1’ 活动开始; ‘0’ 活动结束
    private String status;
    private String popularity;
    /** 以下属性业务无关，勿动 */
    private String teamCount;

    private String imDiscussConfId; // 讨论组会话ID
    private String imDiscussGroupId; // 讨论组ID
    private String imGroupId;
    private String imVoipId;
    private int isIdentity;
   private String identity; //身份
    private String beginDiscussTime;
    private String orgFullPath;
    private String orgFullPathCn;
    private String teamId;
   /**
    * upCount is an int while the capacity in maxCount is a String, so checking the current queue
    * size against capacity needs maxCount parsed first.
    */
   private int upCount;//麦序当前人数
    private String maxCount; //麦序子模块容纳总人数
    /**
     * surplusSec, startSec and remainTime are strings, so any arithmetic on them requires parsing.
     */
    private String surplusSec; // 剩余可发言时长
    private String startSec; // 禁言开始时间
    private String remainTime; //禁言剩余时间
    /** 以下属性业务无关，勿动 */
    private String sessionId;
    /** 以下属性业务无关，勿动 */
    private String windowType;
    /** 以下属性业务无关，勿动 */
    private String deviceType;
    private long startTime;

    private String userTag;
    /**
     * 以下属性业务无关，勿动
     */
    private String globalMute;

    private String windowLayout;

    private String playbName;

    private String rtmpUrl;
    private String pushUrl;
    private String hlsHttpsUrl;
    /** 以下属性业务无关，勿动 */
    private String autoOnWallStatus;
    /** 以下属性业务无关，勿动 */
    private String giftAmount;

    /**
     * 以下属性业务无关，勿动
     */
    private String meetingClassify;
    /**
     * 以下属性业务无关，勿动
     */
    private String h5ShareType;//1 URL 2 业务 3VOIP
    /** 以下属性业务无关，勿动 */
    private String isMute;
    /** 以下属性业务无关，勿动 */
    private String isMuteMessage;
    private String isForbidAsk;

    /** 以下属性业务无关，勿动 */
    private String askTitle;
    /** 以下属性业务无关，勿动 */
    private String askType;
    /** 以下属性业务无关，勿动 */
    private int askPrice;

    /** 以下属性业务无关，勿动 */
    private String dataSource;
    private String anchorPhoto;
    private String anchorHonor;
    private String anchorIn;
    /** 以下属性业务无关，勿动 */
    private String anchorLevelName;
    /** 以下属性业务无关，勿动 */
    private String signStatus;

    /** 以下属性业务无关，勿动 */
    private String discussStatus;       // 讨论组是否参加：0 ->未参加,1->同意参加讨论组
    /** 以下属性业务无关，勿动 */
    private String maxMembersCount;     // 直播时讨论组最大人员数限制
    private String raiseHandStatus;    //1表示可以举手，0表示不可举手
    private String nowPerson; //现在正在举手的人
    /** 以下属性业务无关，勿动 */
    private String userRemark; //自己的举手状态
    private String teamSeq; //麦序
    private String maxTeamCount;
}
