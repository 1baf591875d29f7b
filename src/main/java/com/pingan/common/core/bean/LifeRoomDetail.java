/*
 * Parcelable holder of a room id, with a nested AnchorsBean holding one anchor id. Each writes its
 * single string in writeToParcel and reads it back in a package-private Parcel constructor. Their
 * CREATOR objects come from LifeRoomDetailCreator and AnchorsBeanCreator.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Live room data passed between the live screens: the room id.
 */
public class LifeRoomDetail implements Parcelable {
    private String roomId;

    public static final Creator<LifeRoomDetail> CREATOR = new LifeRoomDetailCreator();

    public LifeRoomDetail() {
    }

    LifeRoomDetail(Parcel in) {
        // This must read exactly what writeToParcel writes, in the same order, so adding a field
        // means changing both.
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

    /**
     * One anchor of a room.
     */
    public static class AnchorsBean implements Parcelable {
        /**
         * AnchorsBean has no getter or setter for anchorId; the value moves only through the
         * parcel.
         */
        public static final Creator<AnchorsBean> CREATOR = new AnchorsBeanCreator();
        private String anchorId;

        public AnchorsBean() {
        }

        AnchorsBean(Parcel in) {
            anchorId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(anchorId);
        }
    }
}
