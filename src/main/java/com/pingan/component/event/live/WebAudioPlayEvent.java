package com.pingan.component.event.live;

import com.pingan.component.event.ComponentEvent;

/**
 * @Description: <b>web播放音频</b>
 */
public class WebAudioPlayEvent extends ComponentEvent {}
