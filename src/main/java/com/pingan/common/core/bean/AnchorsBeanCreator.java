/*
 * Rebuilds LifeRoomDetail.AnchorsBean objects from a Parcel through that class's Parcel
 * constructor, and allocates typed arrays of them for Android's Parcelable framework.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AnchorsBeanCreator implements Parcelable.Creator<LifeRoomDetail.AnchorsBean> {
    @Override
    public LifeRoomDetail.AnchorsBean createFromParcel(Parcel in) {
        return new LifeRoomDetail.AnchorsBean(in);
    }

    @Override
    public LifeRoomDetail.AnchorsBean[] newArray(int size) {
        return new LifeRoomDetail.AnchorsBean[size];
    }
}
