/*
 * Holds a tag's id and name in public fields, and parcels them as two strings, id first and then
 * name.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class HostTags implements Serializable, Parcelable {

    public String tagId;
    public String tagName;

    /**
     * Reads the id before the name to match writeToParcel.
     */
    protected HostTags(Parcel in) {
        tagId = in.readString();
        tagName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagId);
        dest.writeString(tagName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HostTags> CREATOR = new HostTagsCreator();
}
