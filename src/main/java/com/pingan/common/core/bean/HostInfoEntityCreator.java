/*
 * Rebuilds HostInfoEntity from a Parcel through its protected Parcel constructor, which this class
 * can reach because both classes share a package, and allocates HostInfoEntity arrays.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class HostInfoEntityCreator implements Parcelable.Creator<HostInfoEntity> {
    /**
     * Unmarshalling方法，用于[反序列化]生成parcelable对象
     */
    public HostInfoEntity createFromParcel(Parcel in) {
        return new HostInfoEntity(in);
    }

    public HostInfoEntity[] newArray(int size) {
        return new HostInfoEntity[size];
    }
}
