/*
 * Empty marker event with no data; unlike the other events, it does not extend ComponentEvent.
 */
package com.pingan.component.event;

public class TransitionShowShareDialogEvent {
}
