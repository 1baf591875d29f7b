/*
 * Enumerates the kinds of page the built-in browser can be opened as; WebPage carries one of these
 * in its type field to say which page to show.
 */
package com.pingan.common.core.bean.web;

/**
 * 页面类型
 */
public enum PageType {

    INFO,
    LEVEL,
    SCAN,
    EXAM,
    EXAM_TRAINING,
    PUBLIC_EXAM,
    EXAM_RESULT,
    /**
     * 报名
     */
    REGISTER,
    HEALTH,
    GAME,
    NEW_QUESTION,
    WLT_WALLET,
    TEST_16PF,
    TEST_IQ,
    TEST_IT,
    OFFER,
    /**
     * 生活服务商城
     */
    LIFE_SHOP,
    /**
     * 转盘抽奖
     */
    LUCKY_TURNTABLE,
    PET,
    SPRING_ACTIVIE,
    WEB_BACK,
    /**
     * 通用
     */
    NORMAL,
    /**
     * 老题库
     */
    OLD_QUESTION,
    /**
     * 全景地图
     */
    PANORAMA_MAP,

    /**
     * 学习地图
     */
    STUDY_MAP,
    WORDDRAFT,
    AI_SKILL_CENTER,
    /**
     * 微海报
     */
    MICORO_POSTER,
    YZT_LOGIN,
    /**
     * 知识仓库
     */
    KNOWLEDGE_STORAGE,
    BO_SUM,
    UNICORN,
    /**
     * 创建直播
     */
    CREATE_LIVE,
    /**
     * 直接加载html文本数据
     */
    HTML_TEXT,

    /**
     * Last constant: the semicolon ends the list, so new constants go above it, and inserting one
     * shifts the ordinal of every constant after it.
     */
    REGISTER_H5;

}
