/*
 * Holds the response data common to live rooms: ids, names, fees, question-and-answer settings,
 * assistants, anchors, counts and sharing fields. It adds no methods to BaseResponse, so it
 * inherits that class's code and message setters and its Serializable form, which every field here
 * joins.
 */
package com.pingan.common.core.bean;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomInfo extends BaseResponse {


    /**
     * patrolUserId and statCode are protected, so subclasses such as AnchorLiveRoom can use them
     * directly; every other field is private.
     */
    protected String patrolUserId;
    private long replayReportInterval;

 /** 以下属性业务无关，勿动 */
    private ArrayList<Object> playPath;
    /**
     * 以下属性业务无关，勿动
     */
    private String allowAnswer = "0";// 允许提问 0 不允许 ,1 允许
    /**
     * 以下属性业务无关，勿动
     */
    private int answerPayPrice;// 付费提问价格
    private String answerStatus;// 视频流状态: ‘1’ 开始; ‘0’ 结束
    /** 以下属性业务无关，勿动 */
    private String answerType;
    /**
     * 老师订单Id组
     */
    private List<Assistant> assistants;
    /**
     * 奖品设置
     */
    private String awardContent;
    private String classifyId;

    private ArrayList<HostInfoEntity> anchors;
    /** 以下属性业务无关，勿动 */
    private String activityId;
    /** 以下属性业务无关，勿动 */
    private String competeTeamId;

    private String feeType;

    private String fileId;
    private String filePageNo;
    private String freeTime;
    /**
     * Starts at -1 rather than 0, so a room whose source type was never set can be told apart from
     * type 0.
     */
    private int fromType = -1;

    private boolean fightSingle;
    private String imageUrl;
    private String isExistsWebFile;
    @Deprecated
    private String isLiveTheAnswer;// 是否直播答疑
    private String isSchoolLive;// 是否校园直播
    private String joinTeam;// 是否跳转直播间，继续组队
    private int giftCount;

    /** 以下属性业务无关，勿动 */
    private int resurrectionCardNum;

    private int totalCount;

    /** 以下属性业务无关，勿动 */
    private String liveKind;

    /** 以下属性业务无关，勿动 */
    private String liveMode;
    /** 以下属性业务无关，勿动 */
    private String luckyPoint;
    /** 以下属性业务无关，勿动 */
    private String orgName;
    private String isPaid;
    private String activityName;
    // 开播人者的appGroupId
    private String sponsorAnswerUser;
    private String payFee;

    private String roomId;
    private String roomName;
    protected String statCode;
    private String statCodeMessage;

    private String roomPic;// 回放专用的直播间图片
    /**
     * 登录页面:平台来源：01:银行APP 02：证券APP 03：基金APP 04：保险
     */
    private String platform;
    /**
     * 以下属性业务无关，勿动
     */
    private int setSeeFinishTime;
    private String shareEnd;
    private String anchor;
    private String anchorName;

    private int userSeeTimes;
    private int userShareScore;

    /**
     * 直播问答 是否属于付费问题
     */
    private String isPayAnswer;

}
