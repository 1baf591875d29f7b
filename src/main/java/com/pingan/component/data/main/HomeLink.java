/*
 * Describes one home-page link as two ints: linkType picks the destination kind from the constants
 * below, and linkId picks the item within that kind. The codes are not contiguous: 0 to 9, then
 * 12, 23, 27, 28, 31, 33, 34, 37, 39, 40, and a 101 to 112 block. HomeLinkEvent.isLink compares
 * linkType against these constants by plain equality, so every code must stay unique.
 */
package com.pingan.component.data.main;

/**
 * 主页显示链接的数据model
 */

public class HomeLink {
    /**
     * 课程
     */
    public static final int COURSE = 0;
    /**
     * 新闻
     */
    public static final int NEWS = 1;
    /**
     * 话题
     */
    public static final int TOPIC = 2;
    /**
     * 二级首页
     */
    public static final int SECOND = 3;
    /**
     * 特战队
     */
    public static final int SPECIAL = 4;
    /**
     * 排行榜首页
     */
    public static final int RANK = 5;
    /**
     * 电视
     */
    public static final int TV = 6;
    /**
     * 游戏
     */
    public static final int GAME = 7;
    /**
     * 商品资源
     */
    public static final int GOODS = 8;
    /**
     * 班级资源
     */
    public static final int CLASSY = 9;
    /**
     * 课程-班级资源
     */
    public static final int COURSE_CLASSY = 27;
    /**
     * 课程专题-H5
     */
    public static final int COURSE_FEATURE_LIST = 12;
    /**
     * 直播列表
     */
    public static final int LIVE_LIST = 28;
    /**
     * 课程超市
     */
    public static final int COURSE_MALL = 40;
    /**
     * 23 has no description of its own; any new code must avoid every value already used here,
     * since matching is by number alone.
     */
    public static final int H5_PAGE = 23;
    /**
     * 明日财富首页
     */
    public static final int LIFE_LIVE_FINANCIAL = 39;
    /**
     * 生活链首页二级页面
     */
    public static final int LIFE_LINK_SECOND_PAGE = 101;
    /**
     * 生活链1级列表页
     */
    public static final int LIFE_LINK_1st_COMMON_LIST = 102;
    /**
     * 生活链PK挑战
     */
    public static final int LIFE_LINK_PK = 103;
    /**
     * 生活链2级列表页
     */
    public static final int LIFE_LINK_2nd_COMMON_LIST = 104;
    /**
     * 生活链精英页
     */
    public static final int LIFE_LINK_ELITE = 105;
    /**
     * 生活链健步英才榜
     */
    public static final int LIFE_LINK_RANKING = 106;
    /**
     * 生活链中心
     */
    public static final int LIFE_LINK_CENTER = 107;
    /**
     * 生活链商家组页
     */
    public static final int LIFE_LINK_BUSINESS_GROUP = 108;
    /**
     * 生活链本地组织部门页
     */
    public static final int LIFE_LINK_LOCAL_PART = 109;
    /**
     * 生活链团队
     */
    public static final int LIFE_LINK_ORG = 110;
    /**
     * 生活链我要卖广场
     */
    public static final int LIFE_LINK_SALING = 111;
    /**
     * 生活链健步路线
     */
    public static final int LIFE_LINK_PATH_PAGE = 112;
    /**
     * 错题本
     */
    public static final int EXAM_DETAIL = 37;
    /**
     * 回播直播
     */
    public static final int BACK_ROOM = 33;
    /**
     * 开放平台-跳
     */
    public static final int OPEN_PLATFORM = 34;
    /**
     *  直播间
     */
    public static final int LIVE_ROOM = 31;
    //0.课程,1.新闻,2.话题,3.二级首页,4.特战队,5.排行榜首页,6.电视,7.游戏
    private int linkType;
    /**
     * Its meaning depends on linkType, and nothing in this class checks that the two belong
     * together.
     */
    private int linkId;

    public int getLinkId() {
        return linkId;
    }

    public int getLinkType() {
        return linkType;
    }


    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    /**
     * Any int is accepted. An unset linkType stays 0, which equals COURSE, so a link built without
     * this call matches the course type.
     */
    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }
}
