/*
 * Holds an anchor's organization, tag, avatar, ids, name, remark, title and follow flag; it
 * implements Parcelable but not Serializable, so it can travel only as a Parcel.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayAnchorsBean implements Parcelable {
    private String orgName;
    private String userTag;
    private String avatar;
    private String anchorId;
    private String anchorName;
    private String userId;
    private String remark;
    private String title;
    private String empId;
    private String idMlnEmp;
    private int following;

    public static final Creator<PayAnchorsBean> CREATOR = new PayAnchorsBeanCreator();

    public PayAnchorsBean() {

    }

    /**
     * An AnchorsBean counts as equal when its toString text matches this object's toString
     * exactly; any other object falls back to Object identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof LifeRoomDetail.AnchorsBean) {
            return o.toString().equals(this.toString());
        } else {
            return super.equals(o);
        }
    }

    /**
     * The text labels userTag as tag, anchorId as id and anchorName as name; because equals
     * compares this text, any change to the format also changes equality.
     */
    @Override
    public String toString() {
        return "AnchorsBean{" +
                "orgName='" + orgName + '\'' +
                ", tag='" + userTag + '\'' +
                ", avatar='" + avatar + '\'' +
                ", idMlnEmp=" + idMlnEmp +
                ", id='" + anchorId + '\'' +
                ", userId='" + userId + '\'' +
                ", empId='" + empId + '\'' +
                ", name='" + anchorName + '\'' +
                ", remark='" + remark + '\'' +
                ", title='" + title + '\'' +
                ", following=" + following +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order, with userId before anchorName and
        // empId before title; the Parcel constructor must follow this order, not the field list.
        dest.writeString(orgName);
        dest.writeString(userTag);
        dest.writeString(avatar);
        dest.writeString(anchorId);
        dest.writeString(userId);
        dest.writeString(anchorName);
        dest.writeString(remark);
        dest.writeString(empId);
        dest.writeString(title);
        dest.writeString(idMlnEmp);
        dest.writeInt(following);
    }

    protected PayAnchorsBean(Parcel in) {
        orgName = in.readString();
        userTag = in.readString();
        avatar = in.readString();
        anchorId = in.readString();
        userId = in.readString();
        anchorName = in.readString();
        remark = in.readString();
        empId = in.readString();
        title = in.readString();
        idMlnEmp = in.readString();
        following = in.readInt();
    }
}
