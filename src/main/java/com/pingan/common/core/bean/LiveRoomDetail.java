package com.pingan.common.core.bean;

import java.io.Serializable;

/**
 * Live data handed to the live component.
 */
public class LiveRoomDetail implements Serializable {
}
