/*
 * Carries one assistant's ids, name and order number, and can travel either through Java
 * serialization or as an Android Parcel.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Assistant implements Serializable, Parcelable {
    private String empId;
    private String empName;
    private String orderNum;
    private String userName;
    private String userId;

    public Assistant(){

    }

    public static final Creator<Assistant> CREATOR = new AssistantCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(empId);
        dest.writeString(empName);
        dest.writeString(orderNum);
        dest.writeString(userName);
        dest.writeString(userId);

    }

    /**
     * Reads the five strings in exactly the order writeToParcel writes them; reordering either
     * side alone would shift every value into the wrong field.
     */
    protected Assistant(Parcel in) {

        empId = in.readString();
        empName = in.readString();
        orderNum = in.readString();
        userName = in.readString();
        userId = in.readString();
    }
}
