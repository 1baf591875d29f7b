package com.pingan.component.event.live;

import com.pingan.component.event.ComponentEvent;

/**
 * @Description: <b>直播列表页面</b>
 */
public class LiveListEvent extends ComponentEvent {}
