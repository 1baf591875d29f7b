/*
 * Holds one signed-in user's account data as a Serializable bean: ids, phone, employee and post
 * details, status codes, third-party login fields and a list of UserCompanyInformationItem
 * identities. Most members are plain getters and setters. setUmId and setsId also push the new
 * value into CoreConfig and CorePrefs, and setBoundCompanyId pushes into CoreConfig, so other
 * components only see a change when it goes through those setters. The four path and post getters
 * normalize empty values to "" in place. isBounded and hasIdentity turn the raw status fields into
 * booleans using the constants declared at the top.
 */
package com.pingan.component.data.account;

import com.pingan.common.core.http.core.CoreConfig;
import com.pingan.common.core.storage.prefs.CorePrefs;
import com.pingan.jar.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * desc: 保存用户登录信息
 */
public class LoginItem implements Serializable {

    /**
     * Pinned so that instances serialized earlier still deserialize while the field layout stays
     * compatible; changing it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 588L;

    /**
     * Only this value makes isBounded return true; boundStatus starts at the int default 0, which
     * equals BOUND_STATUS_FAILURE.
     */
    public static final int BOUND_STATUS_SUCCESS = 1;
    public static final int BOUND_STATUS_FAILURE = 0;

    public static final String OUTGOING_STATUS = "0";
    /**
     * user_status
     * 0 = disable
     * 1 = enable目前身份可用 （ HR确认归属公司为开通状态）
     * 2 = pending（HR确认归属公司为待开通状态）
     * 3 = none运营前台为空
     */
    public static final String USER_STATUS_DISABLE = "0";
    /**
     * Despite the name, this is the "1 = enable" code from the comment above, and it is the only
     * value hasIdentity accepts.
     */
    public static final String USER_STATUS_SELECTED = "1";
    public static final String USER_STATUS_UNSELECTED = "2";
    public static final String USER_STATUS_NONE = "3";

    /*
    * 身份解绑
    * */
    public static final String UNBINDING_STATUS = "2";

    /**
     * umId - 用户关联的唯一值
     */
    private String umId = "";

    /**
     * sId - 用户单点登录与后台进行交互的唯一值
     */
    private String sId = "";

    /**
     * 用户手机号码
     */
    private String tel = "";

    /**
     * 用户在公司唯一标识码
     */

    private String emplId = "";
    /**
     * 用户在公司姓名
     */
    private String emplName = "";

    /**
     * 全路径英文名称
     */
    private String allFullPath = "";
    /**
     * 全路径中文名称
     */
    private String allFullPathCn = "";

    /**
     * 岗位id
     */
    private String allPostId = "";
    /**
     * 岗位名称
     */
    private String allPostName = "";
    /**
     * 公司id
     */
    private String companyId = "";
    /**
     * Starts as "", so hasIdentity is false until a status is set; the codes are compared as exact
     * strings, so " 1" or an int-formatted value would not match.
     */
    private String userStatus = "";

    /**
     * 当前登录状态
     */
    private int loginStatus = -1;

    /**
     * 身份关联状态
     * 0: 关联失败
     * 1: 关联成功
     */
    private int boundStatus;

    /**
     * 关联过的手机号
     */
    private String boundMobile;


    /**
     * 身份列表
     */
    private List<UserCompanyInformationItem> listuserArr = new ArrayList<UserCompanyInformationItem>();

    /**
     * Returns the raw code; use isBounded when only success matters.
     */
    public int getBoundStatus() {
        return boundStatus;
    }

    public void setBoundStatus(int boundStatus) {
        this.boundStatus = boundStatus;
    }

    /**
     * Any value other than 1, including an unknown code, counts as not bound.
     */
    public boolean isBounded() {
        return boundStatus == BOUND_STATUS_SUCCESS;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * 目前身份状态：  user_status   0 = disable   1 = enable目前身份可用 （ HR确认归属公司为开通状态）  2 = pending（HR确认归属公司为待开通状态）   3 = none运营前台为空
     */
    public boolean hasIdentity() {
        // Calling equals on the constant keeps this null-tolerant: setUserStatus(null) gives false
        // instead of throwing, as do "0", "2" and "3".
        return USER_STATUS_SELECTED.equals(userStatus);
    }

    public String getBoundMobile() {
        return boundMobile;
    }

    public void setBoundMobile(String boundMobile) {
        this.boundMobile = boundMobile;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * 存放那些和此 唯一id 关联的 身份
     */
    private String boundCompanyId;
    /**
     * Unlike the fields initialized to "", this one, boundCompanyId, boundMobile and the
     * third-party fields below start as null, and their getters return null until set.
     */
    private String boundCompanyName;

    /**
     * Besides the field, the id is copied into CoreConfig and CorePrefs; Java deserialization
     * restores the field directly without calling this setter, so those copies are only refreshed
     * when the setter is called.
     */
    public void setUmId(String umId) {
        this.umId = umId;
        CoreConfig.setUmId(umId);
        CorePrefs.getInstance().setUmid(umId);
    }

    /**
     * Accessor names use "Emp" while the field and toString use "emplId".
     */
    public String getEmpId() {
        return emplId;
    }

    public void setEmpId(String emplId) {
        this.emplId = emplId;
    }

    public String getEmpName() {
        return emplName;
    }

    public void setEmpName(String emplName) {
        this.emplName = emplName;
    }


    /**
     * When StringUtil.isEmpty reports the field empty, it is reset to "" and written back, so the
     * getter changes the field itself, not just the returned value; getCompanyId and getTel do no
     * such normalization.
     */
    public String getAllFullPath() {
        if (StringUtil.isEmpty(allFullPath)) {
            allFullPath = "";
        }
        return allFullPath;
    }

    public void setAllFullPath(String allFullPath) {
        this.allFullPath = allFullPath;
    }

    public String getAllFullPathCn() {
        if (StringUtil.isEmpty(allFullPathCn)) {
            allFullPathCn = "";
        }
        return allFullPathCn;
    }

    public void setAllFullPathCn(String allFullPathCn) {
        this.allFullPathCn = allFullPathCn;
    }


    public String getAllPostId() {
        if (StringUtil.isEmpty(allPostId)) {
            allPostId = "";
        }
        return allPostId;
    }

    public void setAllPostId(String allPostId) {
        this.allPostId = allPostId;
    }

    public String getAllPostName() {
        if (StringUtil.isEmpty(allPostName)) {
            allPostName = "";
        }
        return allPostName;
    }

    public void setAllPostName(String allPostName) {
        this.allPostName = allPostName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getsId() {
        return sId;
    }


    /**
     * Same mirroring as setUmId: the session id goes to the field, to CoreConfig and to CorePrefs,
     * in that order.
     */
    public void setsId(String sId) {
        this.sId = sId;
        CoreConfig.setSid(sId);
        CorePrefs.getInstance().setSid(sId);
    }


    public String getUmId() {
        return umId;
    }


    public String getBoundCompanyId() {
        return boundCompanyId;
    }


    /**
     * Mirrors only into CoreConfig, not CorePrefs, so only the in-memory config sees this id;
     * setBoundCompanyName does no mirroring at all.
     */
    public void setBoundCompanyId(String boundCompanyId) {
        this.boundCompanyId = boundCompanyId;
        CoreConfig.setBoundCompanyId(boundCompanyId);
    }

    public String getBoundCompanyName() {
        return boundCompanyName;
    }

    public void setBoundCompanyName(String boundCompanyName) {
        this.boundCompanyName = boundCompanyName;
    }


    /**
     * unionId
     */
    private String unionId;
    /**
     * openId
     */
    private String openId;
    /**
     * access_token
     */
    private String accessToken;
    /**
     * refresh_token
     */
    private String refreshToken;
    /**
     * user_name
     */
    private String userName;
    /**
     * nick_name
     */
    private String nickName;
    /**
     * sex
     */
    private String sex;
    /**
     * user_photo 用户头像url
     */
    private String userPhoto;
    /**
     * 运营平台手机区号
     */
    private String mobilePhoneInternationalCode;
    /**
     * 电子邮箱
     */
    private String email;
    /**
     * oldumid
     */
    private String oldUmid;
    /**
     * nationalId
     */
    private String nationalId;


    /**
     * The third-party account fields from here on are plain accessors with no mirroring or
     * normalization.
     */
    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getMobilePhoneInternationalCode() {
        return mobilePhoneInternationalCode;
    }

    public void setMobilePhoneInternationalCode(String mobilePhoneInternationalCode) {
        this.mobilePhoneInternationalCode = mobilePhoneInternationalCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOldUmid() {
        return oldUmid;
    }

    public void setOldUmid(String oldUmid) {
        this.oldUmid = oldUmid;
    }

    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    /**
     * Returns the live list, so changes a caller makes to it change this item.
     */
    public List<UserCompanyInformationItem> getListuserArr() {
        return listuserArr;
    }

    /**
     * Replaces the list reference itself; a null argument is stored as is, and a later
     * getListuserArr then returns null.
     */
    public void setListuserArr(List<UserCompanyInformationItem> listuserArr) {
        this.listuserArr = listuserArr;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so the path and post fields appear as stored and are not
        // normalized the way their getters normalize them; listuserArr is rendered through each
        // element's own toString.
        return "LoginItem{" +
                "umId='" + umId + '\'' +
                ", sId='" + sId + '\'' +
                ", tel='" + tel + '\'' +
                ", emplId='" + emplId + '\'' +
                ", emplName='" + emplName + '\'' +
                ", allFullPath='" + allFullPath + '\'' +
                ", allFullPathCn='" + allFullPathCn + '\'' +
                ", allPostId='" + allPostId + '\'' +
                ", allPostName='" + allPostName + '\'' +
                ", companyId='" + companyId + '\'' +
                ", userStatus='" + userStatus + '\'' +
                ", loginStatus=" + loginStatus +
                ", boundStatus=" + boundStatus +
                ", boundMobile='" + boundMobile + '\'' +
                ", listuserArr=" + listuserArr +
                ", boundCompanyId='" + boundCompanyId + '\'' +
                ", boundCompanyName='" + boundCompanyName + '\'' +
                ", unionId='" + unionId + '\'' +
                ", openId='" + openId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", userPhoto='" + userPhoto + '\'' +
                ", mobilePhoneInternationalCode='" + mobilePhoneInternationalCode + '\'' +
                ", email='" + email + '\'' +
                ", oldUmid='" + oldUmid + '\'' +
                ", nationalId='" + nationalId + '\'' +
                '}';
    }
}
