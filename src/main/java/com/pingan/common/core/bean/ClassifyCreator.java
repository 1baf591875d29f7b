/*
 * Unparcels Classify objects through their protected Parcel constructor, which this class can
 * reach because both classes share a package.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ClassifyCreator implements Parcelable.Creator<Classify> {
    /**
     * Unmarshalling方法，用于[反序列化]生成parcelable对象
     */
    public Classify createFromParcel(Parcel in) {
        return new Classify(in);
    }

    public Classify[] newArray(int size) {
        return new Classify[size];
    }
}
