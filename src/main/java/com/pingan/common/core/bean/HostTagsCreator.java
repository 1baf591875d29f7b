/*
 * Unparcels HostTags through its protected constructor; HostInfoEntity uses this through
 * HostTags.CREATOR when it rebuilds its tag list.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class HostTagsCreator implements Parcelable.Creator<HostTags>{
    /**
     * Unmarshalling方法，用于[反序列化]生成parcelable对象
     */
    public HostTags createFromParcel(Parcel in) {
        return new HostTags(in);
    }

    public HostTags[] newArray(int size) {
        return new HostTags[size];
    }
}
