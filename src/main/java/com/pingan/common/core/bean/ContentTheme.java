/*
 * Pairs a classify name with a classify id, and can be passed by Java serialization or as an
 * Android Parcel.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ContentTheme implements Serializable,Parcelable{
    private String classifyName;
    private String classifyId;

    public ContentTheme(){

    }

    public static final Creator<ContentTheme> CREATOR = new ContentThemeCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classifyName);
        dest.writeString(classifyId);
    }

    /**
     * The read order must mirror writeToParcel, name first and then id; both are strings, so a
     * mismatch would silently swap them.
     */
    protected ContentTheme(Parcel in) {
        classifyName = in.readString();
        classifyId = in.readString();
    }
}
