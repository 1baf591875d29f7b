/*
 * Recreates LifeRoomDetail objects from a Parcel through that class's Parcel constructor, and
 * allocates LifeRoomDetail arrays for the Parcelable framework.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class LifeRoomDetailCreator implements Parcelable.Creator<LifeRoomDetail> {
    @Override
    public LifeRoomDetail createFromParcel(Parcel in) {
        return new LifeRoomDetail(in);
    }

    @Override
    public LifeRoomDetail[] newArray(int size) {
        return new LifeRoomDetail[size];
    }
}
