/*
 * Recreates ContentTheme objects from a Parcel using its package-visible protected constructor,
 * and sizes ContentTheme arrays on request.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentThemeCreator implements Parcelable.Creator<ContentTheme> {
    /**
     * Unmarshalling方法，用于[反序列化]生成parcelable对象
     */
    public ContentTheme createFromParcel(Parcel in) {
        return new ContentTheme(in);
    }

    public ContentTheme[] newArray(int size) {
        return new ContentTheme[size];
    }
}
