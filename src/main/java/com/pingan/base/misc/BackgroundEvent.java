package com.pingan.base.misc;

/**
 * Posted on the EventBus by BaseActivity.onStop when an activity goes to the background; it carries
 * no data.
 */
public class BackgroundEvent {
}
