/*
 * Small-video module contract holding only a name constant and inherited event handling.
 */
package com.pingan.component;

public interface SmallVideoComponent extends IComponent {
    String COMPONENT_NAME = "small_video";
}
