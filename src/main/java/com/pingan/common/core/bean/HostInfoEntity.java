/*
 * Describes one host or anchor entry: identity, organization, profile and tag data, together with
 * applying, in-room, online-time and countdown state. It can be passed by Java serialization or as
 * a Parcel. writeToParcel and the Parcel constructor share one fixed layout that carries every
 * field, with booleans as single bytes and the tag list as a typed list.
 */
package com.pingan.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class HostInfoEntity implements Serializable, Parcelable {
    private boolean isApplyData;
    private boolean isInRoom;
    private boolean isCurrentLiveAnchor;
    private boolean stopCountDown;
    private int seconds;
    private int overtime;
    private long onLineSeconds;
    private long when;

    private String anchorId;
    private String anchorName;
    private String userId;
    private String orderNum;
    private String anchorHonor;

    private String anchorPhoto;
    private String anchorOrgName;
    private String name;
    private String orgName;
    private String avatar;

    private String applyTime;
    private String deviceType;
    private String userTag;
    private String idMlnEmp;
    private String empId;
    private String gameLevelNum;
    private String remark;
    private String roomId;
    private String score;
    private String orgCode;
    private String durationSumStr;
    private String enterpriseName;
    private String isDel;
    private String sex;
    private String following;
    private int specialLabel;
    private String titleAlias;
    private boolean showRedPoint;
    /**
     * This list is package-private; HostTags is both Serializable and Parcelable, so the list
     * survives either transfer route.
     */
    ArrayList<HostTags> anchorTags;

    /**
     * These values equal Java's field defaults, so a new instance starts with a zero countdown and
     * both flags off.
     */
    public HostInfoEntity() {
        seconds = 0;
        stopCountDown = false;
        isApplyData = false;
    }

    /**
     * Must read in exactly the order writeToParcel writes, type for type: reading a long where an
     * int was written, or skipping a string, shifts every later field. Every default set first is
     * overwritten by the parcel values.
     */
    protected HostInfoEntity(Parcel in) {
        seconds = 0;
        stopCountDown = false;
        isApplyData = false;
        anchorId = in.readString();
        anchorName = in.readString();
        orderNum = in.readString();
        anchorPhoto = in.readString();
        anchorOrgName = in.readString();
        anchorHonor = in.readString();
        name = in.readString();
        orgName = in.readString();
        // A boolean comes back true for any non-zero byte, while writeToParcel writes only 1 or 0.
        isCurrentLiveAnchor = in.readByte() != 0;
        applyTime = in.readString();
        onLineSeconds = in.readLong();
        showRedPoint = in.readByte() != 0;
        seconds = in.readInt();
        stopCountDown = in.readByte() != 0;
        when = in.readLong();
        overtime = in.readInt();
        isInRoom = in.readByte() != 0;
        isApplyData = in.readByte() != 0;
        deviceType = in.readString();
        userTag = in.readString();
        idMlnEmp = in.readString();
        empId = in.readString();
        gameLevelNum = in.readString();
        remark =  in.readString();
        roomId = in.readString();
        score = in.readString();
        orgCode = in.readString();
        avatar = in.readString();
        durationSumStr = in.readString();
        enterpriseName = in.readString();
        isDel = in.readString();
        sex = in.readString();
        userId = in.readString();
        following = in.readString();
        specialLabel = in.readInt();
        titleAlias = in.readString();
        // createTypedArrayList pairs with writeTypedList and rebuilds each element through
        // HostTags.CREATOR; a list written as null comes back null.
        anchorTags = in.createTypedArrayList(HostTags.CREATOR);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to the class must be written here and read at the same position in the
     * Parcel constructor, or it is lost when the object is parcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(anchorId);
        dest.writeString(anchorName);
        dest.writeString(orderNum);
        dest.writeString(anchorPhoto);
        dest.writeString(anchorOrgName);
        dest.writeString(anchorHonor);
        dest.writeString(name);
        dest.writeString(orgName);
        // Each boolean is packed as byte 1 for true and 0 for false.
        dest.writeByte((byte) (isCurrentLiveAnchor ? 1 : 0));
        dest.writeString(applyTime);
        dest.writeLong(onLineSeconds);
        dest.writeByte((byte) (showRedPoint ? 1 : 0));
        dest.writeInt(seconds);
        dest.writeByte((byte) (stopCountDown ? 1 : 0));
        dest.writeLong(when);
        dest.writeInt(overtime);
        dest.writeByte((byte) (isInRoom ? 1 : 0));
        dest.writeByte((byte) (isApplyData ? 1 : 0));
        dest.writeString(deviceType);
        dest.writeString(userTag);
        dest.writeString(idMlnEmp);
        dest.writeString(empId);
        dest.writeString(gameLevelNum);
        dest.writeString(remark);
        dest.writeString(roomId);
        dest.writeString(score);
        dest.writeString(orgCode);
        dest.writeString(avatar);
        dest.writeString(durationSumStr);
        dest.writeString(enterpriseName);
        dest.writeString(isDel);
        dest.writeString(sex);
        dest.writeString(userId);
        dest.writeString(following);
        dest.writeInt(specialLabel);
        dest.writeString(titleAlias);
        dest.writeTypedList(anchorTags);
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel a HostInfoEntity.
     */
    public static final Creator<HostInfoEntity> CREATOR = new HostInfoEntityCreator();

}
