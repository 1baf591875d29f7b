package com.pingan.component.event.live;

import com.pingan.component.event.ComponentEvent;

/**
 * @Description: <b>web播放视频</b>
 */
public class WebVideoPlayEvent extends ComponentEvent {}
