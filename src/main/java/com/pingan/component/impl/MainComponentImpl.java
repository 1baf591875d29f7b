/*
 * Main component whose handleEvent has an empty body, so every event is ignored.
 */
package com.pingan.component.impl;

import com.pingan.component.MainComponent;
import com.pingan.component.event.ComponentEvent;

public class MainComponentImpl implements MainComponent {
    @Override
    public void handleEvent(ComponentEvent event) {
    }
}
