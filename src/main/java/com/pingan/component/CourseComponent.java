/*
 * Course module contract holding only a name constant and inherited event handling.
 */
package com.pingan.component;

public interface CourseComponent extends IComponent {
    public static final String COMPONENT_NAME = "course";
}
