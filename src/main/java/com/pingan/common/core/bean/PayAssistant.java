/*
 * Holds an assistant's employee id, user name, user id and avatar, and can be passed by Java
 * serialization or as a Parcel.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PayAssistant implements Serializable,Parcelable {
    private String empId;
    private String userName;
    private String userId;
    private String avatar;

    public PayAssistant(){

    }

    public static final Creator<PayAssistant> CREATOR = new PayAssistantCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // avatar is written second, ahead of userName and userId, and the Parcel constructor reads
        // the fields in the same order.
        dest.writeString(empId);
        dest.writeString(avatar);
        dest.writeString(userName);
        dest.writeString(userId);
    }

    protected PayAssistant(Parcel in) {
        empId = in.readString();
        avatar = in.readString();
        userName = in.readString();
        userId = in.readString();
    }
}
