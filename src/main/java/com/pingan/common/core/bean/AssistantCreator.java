/*
 * Turns a Parcel back into an Assistant through its Parcel constructor, and allocates Assistant
 * arrays for the framework.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AssistantCreator implements Parcelable.Creator<Assistant> {

    public Assistant createFromParcel(Parcel in) {
        return new Assistant(in);
    }

    public Assistant[] newArray(int size) {
        return new Assistant[size];
    }
}
