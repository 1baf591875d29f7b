/*
 * Receives component events and passes only HomeLinkEvent to a private handler that checks
 * life-section link codes; other event types are ignored.
 */
package com.pingan.component.impl;

import com.pingan.component.LifeComponent;
import com.pingan.component.event.ComponentEvent;
import com.pingan.component.event.HomeLinkEvent;

public class LifeComponentImpl implements LifeComponent {

    /**
     * Checks the ten codes in order and stops at the first match; every branch is empty or holds
     * only comments, so a match changes nothing.
     */
    private void handleHomeLink(HomeLinkEvent event){

        if(event.isLink(39)) { //生活直播列表页

        } else if(event.isLink(101)) { //直播详情

        } else if(event.isLink(102)) { //生活商城列表

        } else if(event.isLink(103)) { //生活直播列表

        }else if(event.isLink(107)) { //权益 直播回放
           //调转生活直播回放
        }else if(event.isLink(108)){
             //跳转权益消息
        }else if(event.isLink(109)){
             //跳转权益小视频
        }else if(event.isLink(110)){
            //跳转权益小视频列表
        }else if(event.isLink(111)){
            //跳转权益直播回放
        }else if(event.isLink(112)){
            //跳转权益专家
        }
    }

    @Override
    public void handleEvent(ComponentEvent event) {
        if (event instanceof HomeLinkEvent) { //HOME连接点击事件
            handleHomeLink((HomeLinkEvent) event);
        }
    }
}
