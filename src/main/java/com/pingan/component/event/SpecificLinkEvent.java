/*
 * Wraps a SpecificLink in a public field; isLink compares its linkType to a SpecificLink constant.
 */
package com.pingan.component.event;

import com.pingan.component.data.main.SpecificLink;

public class SpecificLinkEvent extends ComponentEvent {

    public SpecificLink link;

    public SpecificLinkEvent(SpecificLink specificLink) {
        link = specificLink;
    }

    public boolean isLink(int type) {
        return link.getLinkType() == type;
    }

}
