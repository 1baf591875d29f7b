package com.pingan.component.event.live;

import com.pingan.component.event.ComponentEvent;

/**
 * @Description: <b>返回直播列表事件</b>
 */
public class BackListEvent extends ComponentEvent {}
