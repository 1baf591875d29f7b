package com.pingan.component.event.favorite.request;

import com.pingan.component.event.ComponentEvent;

/**
 * 收藏请求事件的传输，封装的对象
 * 所有需要实现的收藏状态查询模块均需要继承此类
 */
public abstract class FavoriteRequestEvent extends ComponentEvent {
}
