/*
 * Routes component events by type: handleEvent sends HomeLinkEvent and SpecificLinkEvent to
 * private handlers that test link codes in a fixed order, and ignores every other event type.
 */
package com.pingan.component.impl;

import com.pingan.component.CourseComponent;
import com.pingan.component.event.ComponentEvent;
import com.pingan.component.event.HomeLinkEvent;
import com.pingan.component.event.SpecificLinkEvent;

public class CourseComponentImpl implements CourseComponent {

    /**
     * Codes are tried in the order written, and the first match ends the chain; every branch body
     * is empty.
     */
    private void handleHomeLink(HomeLinkEvent event){

        if(event.isLink(0)) { //跳转直播讲座列表页

        } else if(event.isLink(40)) { //名师

        } else if(event.isLink(12)) { //直播讲座

        } else if(event.isLink(27)) { //孕育列表讲座

        }
    }

    /**
     * Follows the same first-match order as handleHomeLink; a code outside the eight listed falls
     * through every branch.
     */
    private void handleSpecificLink(SpecificLinkEvent event){

        if(event.isLink(0)) { //跳转直播讲座详情页

        } else if(event.isLink(16)) { //商品详情

        } else if(event.isLink(14)) { // 跳转商城订单详情页

        }else if(event.isLink(29)) { //分享图片

        }else if(event.isLink(19)) { //跳转大家说讨论详情

        }else if(event.isLink(20)){//跳转话题详情

        }else if(event.isLink(12)){//跳转名师主页

        }else if(event.isLink(18)){//跳转名师馆
        }
    }

    @Override
    public void handleEvent(ComponentEvent event) {
        if (event instanceof HomeLinkEvent) { //HOME连接点击事件
            handleHomeLink((HomeLinkEvent) event);
        } else if (event instanceof SpecificLinkEvent) { //特定连接点击事件
            handleSpecificLink( (SpecificLinkEvent) event);
        }
    }
}
