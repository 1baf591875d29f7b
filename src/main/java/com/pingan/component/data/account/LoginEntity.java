/*
 * Holds the fields of a login response and turns its string codes into the checks LoginController
 * needs. Bound status comes from userStatus: "1" gives 1 and anything else, null included, gives
 * 0. The login checks compare loginStatus with "1" and "2". saveLoginInfo logs this object through
 * toString, which masks the session and token values.
 */
package com.pingan.component.data.account;

import java.util.ArrayList;

/**
 * 用于接收登录后台返回的loginInfo
 */
public class LoginEntity {

    /**
     * "1" is both the bound userStatus value and the activated loginStatus value.
     */
    public static final String SUCCESS = "1";
    private static final String LOGIN_NOT_ACTIVE = "2";
    /**
     * The public fields have no setters here and are written directly by whatever fills the
     * object; every private field has a setter.
     */
    public String enterpriseId;
    public String enterpriseName;// 公司名
    public String loginStatus;//login status
    public String sid;

    public String bodyMsg;

    public String mobilePhone;
    public String userId;
    public String userStatus;
    private ArrayList<UserInformation> userArr;
    private String isEffective;
    private String mobilePhoneInternationalCode;
    /**
     * Each entry is a FrozenUser; the list may be null when nothing filled it.
     */
    private ArrayList<FrozenUser> frozenUserArr;
    private String unionId;
    private String openId;
    /**
     * accessToken and refreshToken are copied unchanged into the LoginItem by saveLoginInfo.
     */
    private String accessToken;
    private String refreshToken;
    private String userName;
    private String sex; // 男-M，女-F
    public String bodyCode;

    public String getAccessToken() {
        return accessToken;
    }

    public String getBodyCode() {
        return bodyCode;
    }

    public String getBodyMsg() {
        return bodyMsg;
    }

    public int getBoundStatus() {
        // Example: userStatus "1" gives 1, while "0" or null gives 0. saveLoginInfo stores this as
        // the item's bound status.
        if (SUCCESS.equals(userStatus)) {
            return 1;
        }
        return 0;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public ArrayList<FrozenUser> getFrozenUserArr() {
        return frozenUserArr;
    }

    public String getIsEffective() {
        return isEffective;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getMobilePhoneInternationalCode() {
        return mobilePhoneInternationalCode;
    }

    public String getOpenId() {
        return openId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getSex() {
        return sex;
    }

    public String getSid() {
        return sid;
    }

    public String getUnionId() {
        return unionId;
    }

    public ArrayList<UserInformation> getUserArr() {
        return userArr;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserStatus() {
        return userStatus;
    }

    // 绑定成功
    public boolean isBoundSuccess() {
        // True only when userStatus is exactly "1".
        return 1 == getBoundStatus();
    }

    // 未激活最高权限登录
    public boolean isLoginNotActive() {
        // Matches loginStatus "2" as text; saveLoginInfo separately parses loginStatus to an int,
        // with 0 as the default.
        return LOGIN_NOT_ACTIVE.equals(loginStatus);
    }

    // 激活最高权限登录
    public boolean isLoginSuccess() {
        // Uses the same "1" constant as bound status, but checks loginStatus instead of
        // userStatus.
        return SUCCESS.equals(loginStatus);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setFrozenUserArr(ArrayList<FrozenUser> frozenUserArr) {
        this.frozenUserArr = frozenUserArr;
    }

    public void setIsEffective(String isEffective) {
        this.isEffective = isEffective;
    }

    public void setMobilePhoneInternationalCode(String mobilePhoneInternationalCode) {
        this.mobilePhoneInternationalCode = mobilePhoneInternationalCode;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUserArr(ArrayList<UserInformation> userArr) {
        this.userArr = userArr;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * sid, accessToken and refreshToken print as *** when set and as null when absent. All other
     * fields, the phone number included, print in full, and the lists print through their own
     * toString.
     */
    @Override
    public String toString() {
        // 会话和令牌不输出明文
        return "LoginEntity{" +
                "bodyCode='" + bodyCode + '\'' +
                ", bodyMsg='" + bodyMsg + '\'' +
                ", enterpriseId='" + enterpriseId + '\'' +
                ", enterpriseName='" + enterpriseName + '\'' +
                ", loginStatus='" + loginStatus + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", sid='" + (sid == null ? null : "***") + '\'' +
                ", userId='" + userId + '\'' +
                ", userStatus='" + userStatus + '\'' +
                ", userArr=" + userArr +
                ", isEffective='" + isEffective + '\'' +
                ", mobilePhoneInternationalCode='" + mobilePhoneInternationalCode + '\'' +
                ", frozenUserArr=" + frozenUserArr +
                ", unionId='" + unionId + '\'' +
                ", openId='" + openId + '\'' +
                ", accessToken='" + (accessToken == null ? null : "***") + '\'' +
                ", refreshToken='" + (refreshToken == null ? null : "***") + '\'' +
                ", userName='" + userName + '\'' +
                ", sex='" + sex + '\'' +
                '}';
    }
}
