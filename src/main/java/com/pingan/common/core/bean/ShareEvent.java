/*
 * Wraps one ShareType value that describes a sharing step or outcome; the no-argument constructor
 * leaves the type null, so getType then returns null.
 */
package com.pingan.common.core.bean;

public class ShareEvent {


    public static enum ShareType {
        SHARE_ACTION, SHARED_FRIEND, SHARED_TIMELINE, SHARED_CARD, SHARED_FAIL, SHARED_SUCCESS,
        SHARED_CANCEL, SHARE_IM_CANCEL, SHARE_IM, SHARE_ANSWER_CARD,SHARE_PUSH;
    }

    private ShareType mType;

    public ShareEvent() {

    }

    public ShareType getType() {
        return mType;
    }

    public ShareEvent(ShareType type) {
        this.mType = type;
    }

}
