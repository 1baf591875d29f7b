/*
 * Startup module contract holding only a name constant and inherited event handling.
 */
package com.pingan.component;

public interface StartupComponent extends IComponent {
    String COMPONENT_NAME = "startup";
}
