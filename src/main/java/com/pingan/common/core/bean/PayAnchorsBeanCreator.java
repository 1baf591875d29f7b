/*
 * Rebuilds PayAnchorsBean from a Parcel through its protected constructor, which is visible here
 * because both classes share a package, and creates PayAnchorsBean arrays of a given size.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class PayAnchorsBeanCreator implements Parcelable.Creator<PayAnchorsBean> {
    /**
     * Unmarshalling方法，用于[反序列化]生成parcelable对象
     */
    public PayAnchorsBean createFromParcel(Parcel in) {
        return new PayAnchorsBean(in);
    }

    public PayAnchorsBean[] newArray(int size) {
        return new PayAnchorsBean[size];
    }
}
