/*
 * Keeps the logged-in account as a LoginItem serialized to a file under the app files directory
 * and exposes its fields through one shared instance. Writes go through saveLoginItem, which
 * persists the item and sets isUpdate so the next getLoginItem rereads the file and refreshes the
 * cached item; other reads use the cached object. Login status (1, 2 or 3) is cached in a field
 * and mirrored in the sp_name_login_config preferences, and it is forced to 3 whenever the umid or
 * sid is empty. LoginController.saveLoginInfo drives this class after a login, and the login-way
 * calls are passed through to it.
 */
package com.pingan.component.data.account;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.util.saveOpenObjectUtils;
import com.pingan.component.data.AppFunctionUtils;
import com.pingan.jar.utils.PrefUtils;

import java.io.File;
import java.util.UUID;

/**
 * 登录业务管理类
 */
public class LoginBusiness {

    /**
     * Built when the class loads, so Utils must already have the application when LoginBusiness is
     * first touched.
     */
    private static final String LOGIN_CONFIG = Utils.getApp().getFilesDir() + "/login_config";

    /**
     * Created eagerly, and its constructor reads the login file at once.
     */
    private static LoginBusiness loginBusiness = new LoginBusiness();

    /**
     * Cached item that getLoginItem returns; it is replaced only when saveLoginItem rereads the
     * file.
     */
    private LoginItem loginItem;

    /**
     * anchorId and orgId live only in memory and never reach the login file, so they are null
     * again after a process restart.
     */
    private String anchorId;
    private String orgId;

    /**
     * -1 means not yet resolved, which makes getLoginStatus consult preferences.
     */
    private int loginStatus = -1; // 登录状态，默认未登录
    /**
     * Boxed so that null can mean not yet read from preferences.
     */
    private Boolean isInsuranceAgent;
    /**
     * Set by saveLoginItem and cleared by getLoginItem, which forces exactly one reread of the
     * file.
     */
    private boolean isUpdate;//是否更新过保存

    private LoginBusiness() {
        loginItem = getLoginItem();
    }

    public static LoginBusiness getInstance() {
        return loginBusiness;
    }

    /**
     * 快捷获取游客id. 如果未获取过游客id,则自动生成一个
     *
     * @return
     */
    public static String getGuestId() {
        // Generates a 32-character id (a UUID with its four dashes removed) only when none is
        // stored, then keeps it, so repeated calls return the same guest id until the preferences
        // are cleared.
        SharedPreferences prefs = PrefUtils.getPrefs("sp_name_login_config");
        String guestId = prefs.getString("key_login_guest_id", "");
        if (TextUtils.isEmpty(guestId)) {
            guestId = UUID.randomUUID().toString().replaceAll("-", "");
            PrefUtils.putStringTo(prefs, "key_login_guest_id", guestId);
        }
        return guestId;
    }

    public static int getLastLoginWay() {
        return LoginController.getLastLoginWay();
    }


    private boolean hasSid() {
        return !TextUtils.isEmpty(getLoginSid());
    }

    private boolean hasUmid() {
        return !TextUtils.isEmpty(getLoginUmid());
    }

    public static void saveLoginInfo(LoginEntity loginEntity, String tel, int loginType) {
        LoginController.saveLoginInfo(loginEntity, tel, loginType);
    }

    public static void saveLoginWay(int loginWay) {
        LoginController.saveLoginWay(loginWay);
    }


    /**
     * 保存loginItem
     *
     * @param loginItem
     */
    public void saveLoginItem(LoginItem loginItem) {
        // The flag must be set before the reread below so that getLoginItem bypasses the cache.
        // The cache then holds the copy read back from the file, not the object passed in.
        isUpdate = true;
        saveOpenObjectUtils.save(LOGIN_CONFIG, loginItem);
        ZNLog.d("loginBusiness", "saveLoginItem : " + loginItem);
        this.loginItem = getLoginItem();
    }

    /**
     * Each clear method reads the current item, blanks its fields and saves, so the file and the
     * cache change together. synchronized stops these clears from overwriting each other.
     */
    public synchronized void clearSid() {
        LoginItem loginItem = getLoginItem();
        loginItem.setsId("");
        saveLoginItem(loginItem);
    }

    public synchronized void clearTelAndEmail() {
        LoginItem loginItem = getLoginItem();
        loginItem.setTel("");
        loginItem.setEmail("");
        saveLoginItem(loginItem);
    }

    public synchronized void clearUmid() {
        LoginItem loginItem = getLoginItem();
        loginItem.setUmId("");
        saveLoginItem(loginItem);
    }


    public String getAccessToken() {
        LoginItem loginItem = getLoginItem();
        return loginItem.getAccessToken();
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getBoundCompanyId() {
        LoginItem loginItem = getLoginItem();
        return loginItem.getBoundCompanyId();
    }

    public String getBoundMobile() {
        return getLoginItem().getBoundMobile();
    }

    public String getCompanyId() {
        LoginItem loginItem = getLoginItem();
        String companyId = loginItem.getCompanyId();
        // A null companyId becomes an empty string; getLoginSid and getLoginUmid do the same,
        // while getSid and getUmid return the item's value unchanged.
        if (TextUtils.isEmpty(companyId)) {
            companyId = "";
        }
        return companyId;
    }

    public String getEmail() {
        LoginItem loginItem = getLoginItem();
        return loginItem.getEmail();
    }

    public String getEmplId() {
        LoginItem loginItem = getLoginItem();
        return loginItem.getEmpId();
    }

    public LoginItem getLoginItem() {
        // Rereads the file when nothing is cached or a save just happened. In the null case the
        // result is not stored here, which is why the constructor assigns it.
        if (loginItem == null || isUpdate) {
            if (isUpdate) {
                // 保存后重新从配置文件读取
                isUpdate = false;
            }
            // A missing file, a read that throws, or a null result each yield an empty LoginItem,
            // so this method never returns null.
            if (new File(LOGIN_CONFIG).exists()) {
                LoginItem item = null;
                try {
                    item = (LoginItem) saveOpenObjectUtils.openLoginObjects(LOGIN_CONFIG);
                    ZNLog.i("loginBusiness", "getLoginItem from file:" + item);
                } catch (Exception e) {
                    ZNLog.printStacktrace(e);
                }
                if (item == null) {
                    item = new LoginItem();
                }
                return item;
            } else {
                return new LoginItem();
            }
        }
        return loginItem;
    }

    public String getLoginSid() {
        LoginItem loginItem = getLoginItem();
        String sid = loginItem.getsId();
        if (TextUtils.isEmpty(sid)) {
            sid = "";
        }
        return sid;
    }

    /**
     * 获取登录状态
     * 3-游客登录
     * 2-未激活最高权限的登录
     * 1-激活最高权限的登录
     *
     * @return
     */
    public int getLoginStatus() {
        boolean hasLogin = hasUmid() && hasSid();
        if (!hasLogin) {
            // A missing umid or sid always yields guest status 3, and that value is written to
            // preferences.
            setLoginStatus(3);
        } else if (loginStatus <= 0) {
            SharedPreferences prefs = PrefUtils.getPrefs("sp_name_login_config");
            loginStatus = PrefUtils.getIntFrom(prefs, "key_login_status", -1);
            // Example: with umid and sid set, no stored status and an empty bound company id, the
            // result is 2; with a bound company id it is 1. This derived value is cached in the
            // field but not persisted. A cached positive status, 3 included, is returned as is
            // until setLoginStatus changes it.
            if (loginStatus == -1) {
                //若未保存登录状态,则先用绑定状态来判断
                if (TextUtils.isEmpty(getLoginItem().getBoundCompanyId())) {
                    loginStatus = 2;
                } else {
                    loginStatus = 1;
                }
            }
        }
        return loginStatus;
    }

    public String getLoginUmid() {
        LoginItem loginItem = getLoginItem();
        String umid = loginItem.getUmId();
        if (TextUtils.isEmpty(umid)) {
            umid = "";
        }
        return umid;
    }

    public String getOpenId() {
        return getLoginItem().getOpenId();
    }

    public String getOrgId() {
        return orgId;
    }

    public String getRefreshToken() {
        return getLoginItem().getRefreshToken();
    }

    public String getSex() {
        return getLoginItem().getSex();
    }

    public String getSid() {
        return getLoginItem().getsId();
    }

    public String getTel() {
        return getLoginItem().getTel();
    }

    public String getTelOrEmail() {
        String email = getEmail();
        // The email wins when present; otherwise the phone is returned, which may itself be empty.
        return TextUtils.isEmpty(email) ? getTel() : email;
    }

    /**
     * 带有区号的手机号
     *
     * @return
     */
    public String getTelWithAreaCode() {
        String tel = getTel();
        if (TextUtils.isEmpty(tel)) {
            return "";
        }
        String regionCode = getLoginItem().getMobilePhoneInternationalCode();
        if (!TextUtils.isEmpty(regionCode)) {
            // Example: tel 0085212345678 with code 00852 loses the prefix to give 12345678, the
            // code drops its 00 to give 852, and the result is "+852 12345678". A tel equal to the
            // code is kept whole.
            if (tel.startsWith(regionCode) && tel.length() > regionCode.length()) {
                tel = tel.substring(regionCode.length());
            }
            if (regionCode.startsWith("00") && regionCode.length() > 2) {
                regionCode = regionCode.substring(2);
            }
            regionCode = "+" + regionCode + " ";
        } else {
            // With no stored code, the +86 prefix is used.
            regionCode = "+86 ";
        }
        tel = regionCode + tel;
        return tel;
    }

    /**
     * 获取不带有区号的手机号
     *
     * @return
     */
    public String getTelWithoutAreaCode() {
        String tel = getTel();
        if (TextUtils.isEmpty(tel)) {
            return "";
        }
        String mobilePhoneInternationalCode = getLoginItem().getMobilePhoneInternationalCode();
        // The code is stripped only when the tel starts with it and is longer, so a tel that is
        // just the code comes back unchanged.
        if (!TextUtils.isEmpty(mobilePhoneInternationalCode) && tel.startsWith(mobilePhoneInternationalCode) && tel
                .length() > mobilePhoneInternationalCode.length()) {
            tel = tel.substring(mobilePhoneInternationalCode.length());
        }
        return tel;
    }

    public String getUmid() {
        return getLoginItem().getUmId();
    }

    public String getUnionId() {
        return getLoginItem().getUnionId();
    }

    /**
     * 获取用户名
     *
     * @return
     */
    public String getUserName() {
        return getLoginItem().getUserName();
    }

    public String getUserPhoto() {
        LoginItem loginItem = getLoginItem();
        return loginItem.getUserPhoto();
    }

    /**
     * 是否激活最高权限登录。 因为现在规定游客登录不算有登录哦
     *
     * @return
     */
    public boolean hasLogin() {
        // True for statuses 1 and 2; guest status 3 counts as not logged in.
        return !isGuestLogin();
    }

    /**
     * 是否游客登录
     *
     * @return
     */
    public boolean isGuestLogin() {
        return getLoginStatus() == 3;
    }

    public boolean isInsuranceAgent() {
        // Read from preferences only once; later changes must go through setInsuranceAgent to keep
        // the field and the preference in step.
        if (isInsuranceAgent == null) {
            isInsuranceAgent = PrefUtils.getBoolean("isInsuranceAgent", false);
        }

        return isInsuranceAgent;

    }

    /**
     * 是否平安用户
     *
     * @return
     */
    public boolean isPingAn() {
        try {
            // Compares the bound company id with a fixed constant; a null id gives false.
            return TextUtils.equals("0EA3756D964D21C3E054A0369F1934EC", getBoundCompanyId());
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            return false;
        }
    }

    /**
     * 是否需要游客登录
     *
     * @return
     */
    public boolean needGuestLogin() {
        // All three conditions must hold: guest status, no sid, and a package in the guest list. A
        // stored status of 3 with a sid present therefore does not trigger a guest login.
        return isGuestLogin() && !hasSid() && AppFunctionUtils.isSupportGuestApp();
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setEmail(String email) {
        // Changes only the cached item, which reaches the file only when a later save writes that
        // same cached object; setEmplId behaves the same way.
        LoginItem loginItem = getLoginItem();
        loginItem.setEmail(email);
    }

    public void setEmplId(String emplId) {
        LoginItem loginItem = getLoginItem();
        loginItem.setEmpId(emplId);
    }

    public void setInsuranceAgent(boolean isInsuranceAgent) {
        // The field and the preference are updated together, so isInsuranceAgent never needs to
        // reread preferences.
        this.isInsuranceAgent = isInsuranceAgent;
        PrefUtils.putBoolean("isInsuranceAgent", isInsuranceAgent);
    }

    public void setLoginStatus(int loginStatus) {
        // Any value of 0 or below is stored as 3, so setLoginStatus(0) or setLoginStatus(-1)
        // records a guest.
        if (loginStatus <= 0) {
            loginStatus = 3;
        }
        this.loginStatus = loginStatus;
        SharedPreferences prefs = PrefUtils.getPrefs("sp_name_login_config");
        PrefUtils.putIntTo(prefs, "key_login_status", loginStatus);
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setSid(String sid) {
        LoginItem loginItem = getLoginItem();
        loginItem.setsId(sid);
        saveLoginItem(loginItem);

    }

    public void setUmid(String umid) {
        LoginItem loginItem = getLoginItem();
        loginItem.setUmId(umid);
        saveLoginItem(loginItem);
    }

    public void updateLoginItem(String companyId, String companyName) {
        LoginItem loginItem = getLoginItem();
        // Marks the account as bound and writes the same id as both the company id and the bound
        // company id, so a later derived status is 1.
        loginItem.setBoundStatus(Integer.valueOf("1"));
        loginItem.setCompanyId(companyId);
        loginItem.setBoundCompanyId(companyId);
        loginItem.setBoundCompanyName(companyName);
        saveLoginItem(loginItem);
    }
}
