/*
 * Base for favorite responses, adding only the public isSuccess flag, false unless set.
 */
package com.pingan.component.event.favorite.response;

import com.pingan.component.event.ComponentEvent;

/**
 * 收藏里响应事件的传输，封装的对象
 * 所有需要实现的收藏状态查询响应模块均需要继承此类
 */
public abstract class FavoriteResponseEvent extends ComponentEvent {
    public boolean isSuccess;
}
