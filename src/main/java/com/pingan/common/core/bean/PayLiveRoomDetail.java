/*
 * Parcelable holder of one room id, written as a single string and read back by the
 * package-private Parcel constructor; CREATOR comes from PayLiveRoomDetailCreator.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Live room data passed between the live screens: the room id.
 */
public class PayLiveRoomDetail implements Parcelable {
    private String roomId;

    public static final Creator<PayLiveRoomDetail> CREATOR = new PayLiveRoomDetailCreator();

    public PayLiveRoomDetail() {
    }

    PayLiveRoomDetail(Parcel in) {
        // Reads fields in writeToParcel's order; keep the two in step when adding a field.
        roomId = in.readString();
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
    }

}
