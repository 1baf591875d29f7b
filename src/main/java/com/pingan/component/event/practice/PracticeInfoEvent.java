/*
 * Practice event that adds nothing to ComponentEvent; its class alone identifies it.
 */
package com.pingan.component.event.practice;

import com.pingan.component.event.ComponentEvent;

public class PracticeInfoEvent extends ComponentEvent {
}
