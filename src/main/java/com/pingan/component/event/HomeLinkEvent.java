/*
 * Wraps a HomeLink. isLink compares its linkType with a HomeLink constant, so the link passed in
 * must be non-null or isLink throws.
 */
package com.pingan.component.event;

import com.pingan.component.data.main.HomeLink;

public class HomeLinkEvent extends ComponentEvent {

    private HomeLink link;

    public HomeLinkEvent(HomeLink homeLink) {
        link = homeLink;
    }

    public boolean isLink(int type) {
        return link.getLinkType() == type;
    }
}
