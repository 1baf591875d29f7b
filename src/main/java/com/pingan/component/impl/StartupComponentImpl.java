/*
 * Startup component whose handleEvent has an empty body, so every event is ignored.
 */
package com.pingan.component.impl;

import com.pingan.component.StartupComponent;
import com.pingan.component.event.ComponentEvent;

public class StartupComponentImpl implements StartupComponent {
    @Override
    public void handleEvent(ComponentEvent event) {
    }
}
