package com.pingan.common.core.livetemp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Live comment list; Item is one comment handed to the face check before a live room opens.
 */
public class LiveCommentListApi {

    public static class Item implements Parcelable {
        public static final Creator<Item> CREATOR = new ItemCreator();
        private String id;

        public Item() {
        }

        /**
         * Reads must mirror writeToParcel field for field and in the same order. Only id is
         * carried.
         */
        Item(Parcel in) {
            id = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any field added here must also be read, in the same order, in Item(Parcel).
            dest.writeString(id);
        }
    }
}
