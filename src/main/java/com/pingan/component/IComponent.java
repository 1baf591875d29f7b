/*
 * Base contract for every component; Components.sendEvent delivers events through handleEvent.
 */
package com.pingan.component;

import com.pingan.component.event.ComponentEvent;

public interface IComponent {

    void handleEvent(ComponentEvent event);
}
