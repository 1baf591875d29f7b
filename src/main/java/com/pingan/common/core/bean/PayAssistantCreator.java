/*
 * Turns a Parcel back into a PayAssistant through its Parcel constructor, and allocates
 * PayAssistant arrays.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class PayAssistantCreator implements Parcelable.Creator<PayAssistant> {

    public PayAssistant createFromParcel(Parcel in) {
        return new PayAssistant(in);
    }

    public PayAssistant[] newArray(int size) {
        return new PayAssistant[size];
    }
}
