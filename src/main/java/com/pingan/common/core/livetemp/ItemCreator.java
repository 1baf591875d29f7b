/*
 * Parcelable creator that rebuilds LiveCommentListApi.Item objects from a Parcel and makes typed
 * Item arrays for the Android parcel framework.
 */
package com.pingan.common.core.livetemp;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCreator implements Parcelable.Creator<LiveCommentListApi.Item> {
    ItemCreator() {
    }

    @Override
    public LiveCommentListApi.Item createFromParcel(Parcel in) {
        // Reading is left to Item's Parcel constructor, which must read values in the same order
        // they were written.
        return new LiveCommentListApi.Item(in);
    }

    @Override
    public LiveCommentListApi.Item[] newArray(int size) {
        return new LiveCommentListApi.Item[size];
    }
}
