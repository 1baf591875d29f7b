/*
 * Main module contract holding only a name constant and inherited event handling.
 */
package com.pingan.component;

public interface MainComponent extends IComponent{
    String COMPONENT_NAME = "main";


}
