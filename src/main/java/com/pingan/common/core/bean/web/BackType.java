/*
 * Enumerates how a page's back action behaves: go home, go back, or blocked.
 */
package com.pingan.common.core.bean.web;

public enum BackType {
    /**
     * 返回到应用首页
     */
    HOME,
    /**
     * 返回上一页
     */
    BACKSPACE,
    /**
     * 不能返回
     */
    DISABLE;
}
