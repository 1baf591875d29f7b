/*
 * Recreates PayLiveRoomDetail objects from a Parcel through that class's Parcel constructor, and
 * allocates arrays of them for the Parcelable framework.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class PayLiveRoomDetailCreator implements Parcelable.Creator<PayLiveRoomDetail> {
    @Override
    public PayLiveRoomDetail createFromParcel(Parcel in) {
        return new PayLiveRoomDetail(in);
    }

    @Override
    public PayLiveRoomDetail[] newArray(int size) {
        return new PayLiveRoomDetail[size];
    }
};
