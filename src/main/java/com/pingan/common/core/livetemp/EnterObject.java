package com.pingan.common.core.livetemp;

/**
 * The screen a live room is entered from (the room returns to it).
 */
public interface EnterObject {
}
