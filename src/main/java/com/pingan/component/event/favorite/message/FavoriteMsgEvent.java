package com.pingan.component.event.favorite.message;

/**
 * 收藏消息事件的传输，封装的对象
 * 所有需要实现的收藏消息模块均需要继承此类
 */
public abstract class FavoriteMsgEvent {
}
