/*
 * Pairs a classify name with a source id, and can be passed as a Serializable or as a Parcelable.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Classify implements Serializable, Parcelable {
    private String classifyName;
    private String sourceId;

    public Classify(){

    }

    public static final Creator<Classify> CREATOR = new ClassifyCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classifyName);
        dest.writeString(sourceId);
    }

    /**
     * Reads classifyName and then sourceId, matching the write order in writeToParcel; both are
     * strings, so a swap would go unnoticed at runtime.
     */
    protected Classify(Parcel in) {
        classifyName = in.readString();
        sourceId = in.readString();
    }
}
