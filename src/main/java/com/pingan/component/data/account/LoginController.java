/*
 * Applies a completed login. saveLoginInfo turns the server's LoginEntity into a new LoginItem,
 * copies selected fields from the previous item, saves it through LoginBusiness, records the login
 * way, sends a LoginEvent and sets the login status. Per-account data such as the last login way
 * lives in preferences named after the account's email, phone or umid, so it must be written after
 * the new item is saved. A Base64 user name and the privacy-agreement flags are kept in shared
 * preferences.
 */
package com.pingan.component.data.account;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.pingan.common.core.log.ZNLog;
import com.pingan.component.Components;
import com.pingan.component.event.LoginEvent;
import com.pingan.jar.utils.IntParser;
import com.pingan.jar.utils.PrefUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录已经成功后的逻辑控制
 */
public class LoginController {
    private static final String TAG = "LoginController";
    private static final String SP_NAME = "account_manager";

    private static final String KEY_USER_NAME = "user_name";

    /**
     * 是否有邮箱格式
     *
     * @param email
     * @return
     */
    public static boolean checkEmail(String email) {
        boolean flag = false;
        try {
            String check = "^([a-z0-9A-Z][-|\\.]?(_)?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(email);
            flag = matcher.matches();
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * 获取标识用户最后一次的登录方式
     *
     * @return
     */
    public static int getLastLoginWay() {
        SharedPreferences sp = getLoginTypeSP();
        if (sp != null) {
            // Returns -1 when this account never saved a way; 0 is reached only if no preferences
            // object is returned.
            return PrefUtils.getIntFrom(sp, "key_last_login_way", -1);
        }
        return 0;
    }

    private static SharedPreferences getLoginTypeSP() {
        // The preferences name is the account's email, else its phone, else its umid, so each
        // account keeps its own last login way.
        String telOrEmail = LoginBusiness.getInstance().getTelOrEmail();
        return PrefUtils.getPrefs(TextUtils.isEmpty(telOrEmail) ? LoginBusiness.getInstance().getLoginUmid() : telOrEmail);
    }

    /**
     * 用来保存和获取用户名
     *
     * @return
     */
    public static String getUserName() {
        SharedPreferences sp = PrefUtils.getPrefs(SP_NAME);
        String userName = sp.getString(KEY_USER_NAME, "");
        if (!TextUtils.isEmpty(userName)) {
            // Decodes the Base64 text written by setUserName, using the platform default charset
            // on both sides.
            byte[] bytes = Base64.decode(userName, Base64.DEFAULT);
            userName = new String(bytes);
        }
        return userName;
    }

    /**
     * 是否隐藏主页协议弹框
     *
     * @return
     */
    public static boolean isHideMainPrivacy() {
        boolean isLoginAgree = PrefUtils.getBoolean("key_login_privacy_protocol", false);//是否同意过登录协议
        ZNLog.d(TAG, "isHideMainPrivacy loginAgree: " + isLoginAgree);
        // Agreeing at login also hides the main dialog; otherwise the main-page flag decides.
        if (isLoginAgree) {//登录同意过即不显示
            return true;
        } else {
            boolean isMainAgree = PrefUtils.getBoolean("key_main_privacy_protocol", false);//主页同意协议
            ZNLog.d(TAG, "isHideMainPrivacy mainAgree: " + isMainAgree);
            return isMainAgree;
        }
    }

    public static boolean isAutoLogin(int loginWay) {
        // saveLoginWay skips ways 5 and 6.
        return loginWay == 6 || loginWay == 5;

    }

    public static void saveLoginAgreePrivacy(boolean isAgree) {
        PrefUtils.putBoolean("key_login_privacy_protocol", isAgree);
    }

    public static void saveLoginInfo(LoginEntity loginEntity, String tel, int loginType) {
        if (loginEntity == null) {
            return;
        }
        // 在这里处理数据
        LoginBusiness loginBusiness = LoginBusiness.getInstance();

        // The old item is read before the new one is built. oldUmid is compared rather than the
        // current umid, and a type 6 login carries the previous oldUmid forward, so the next login
        // compares against the account before it.
        LoginItem oldLoginItem = loginBusiness.getLoginItem();
        String oldTel = oldLoginItem.getTel();
        String oldEmail = oldLoginItem.getEmail();
        String oldUmId = oldLoginItem.getOldUmid();
        String newUmId = loginEntity.getUserId();


        LoginItem loginItem = new LoginItem();
        loginItem.setsId(loginEntity.getSid());
        loginItem.setUmId(newUmId);

        loginItem.setCompanyId(loginEntity.getEnterpriseId());// 公司ID
        loginItem.setUserStatus(loginEntity.getUserStatus());//userStatus
        loginItem.setLoginStatus(IntParser.parseIntOrDefault(loginEntity.getLoginStatus(), 0));//loginStatus
        loginItem.setBoundStatus(loginEntity.getBoundStatus()); // 1-域帐号已经绑定
        loginItem.setBoundMobile(loginEntity.getMobilePhone());
        loginItem.setBoundCompanyId(loginEntity.getEnterpriseId());
        loginItem.setBoundCompanyName(loginEntity.getEnterpriseName());

        // Profile fields are copied only when the same account logs in again; with a different
        // umid they start empty.
        if (TextUtils.equals(oldUmId, newUmId)) {//同umid信息覆盖
            loginItem.setEmpId(oldLoginItem.getEmpId());
            loginItem.setEmpName(oldLoginItem.getEmpName());
            loginItem.setAllFullPath(oldLoginItem.getAllFullPath());
            loginItem.setAllFullPathCn(oldLoginItem.getAllFullPathCn());
            loginItem.setAllPostId(oldLoginItem.getAllPostId());
            loginItem.setAllPostName(oldLoginItem.getAllPostName());
            loginItem.setNationalId(oldLoginItem.getNationalId());
            loginItem.setUserPhoto(oldLoginItem.getUserPhoto());//防止退出重新登录会重置头像
            loginItem.setUserName(oldLoginItem.getUserName());//在我的界面从接口获取到的用户名
            loginItem.setSex(oldLoginItem.getSex());
        }

        // Type 6 keeps the previous account's tel, email, code and photo, and stores that
        // account's tel (or its email when the tel is empty) as the saved user name.
        if (loginType == 6) {//保留旧的账号信息
            loginItem.setTel(oldTel);
            loginItem.setEmail(oldEmail);
            loginItem.setOldUmid(oldUmId);
            loginItem.setMobilePhoneInternationalCode(oldLoginItem.getMobilePhoneInternationalCode());
            loginItem.setUserPhoto(oldLoginItem.getUserPhoto());
            setUserName(TextUtils.isEmpty(oldTel) ? oldEmail : oldTel);
        } else {
            // Other types record the new umid as oldUmid for the next comparison.
            loginItem.setOldUmid(newUmId);
            String mobilePhone = loginEntity.getMobilePhone();
            if (loginType == 1) {
                // For type 1 the tel parameter carries the typed account. It is kept as the email
                // only if checkEmail accepts it; otherwise the email stays unset.
                String email = tel;
                if (LoginController.checkEmail(email)) {//邮箱
                    loginItem.setEmail(email);
                }
            } else {
                if (TextUtils.equals(oldUmId, newUmId)) { // 如果umid变化了,就不再保存老邮箱了
                    loginItem.setEmail(oldLoginItem.getEmail());
                }
            }
            loginItem.setTel(mobilePhone);
            loginItem.setMobilePhoneInternationalCode(loginEntity.getMobilePhoneInternationalCode());

            // Prefers the server's mobile phone and falls back to the typed tel.
            setUserName(!TextUtils.isEmpty(mobilePhone) ? mobilePhone : tel);
        }

        loginItem.setUnionId(loginEntity.getUnionId());
        loginItem.setOpenId(loginEntity.getOpenId());
        loginItem.setAccessToken(loginEntity.getAccessToken());
        loginItem.setRefreshToken(loginEntity.getRefreshToken());
        //接口优先返回userName和sex
        String userName = loginEntity.getUserName();
        String sex = loginEntity.getSex();

        if (loginType == 4) {
            // Only type 4 applies the server's name and sex. A non-empty server value always wins,
            // and an empty one still overwrites when nothing was carried over. Example: an empty
            // server name with a carried name keeps the carried name.
            if (!TextUtils.isEmpty(userName) || TextUtils.isEmpty(loginItem.getUserName())) {
                loginItem.setUserName(userName);
            }
            if (!TextUtils.isEmpty(sex) || TextUtils.isEmpty(loginItem.getSex())) {
                loginItem.setSex(loginEntity.getSex());
            }
        }

        ZNLog.i("loginBusiness", "登录" + "saveLoginInfo oldLoginItem:" + oldLoginItem);
        ZNLog.i("loginBusiness", "登录" + "saveLoginInfo " + loginEntity);
        // Saving first matters, because saveLoginWay picks its preferences by the tel or email of
        // the item just saved.
        loginBusiness.saveLoginItem(loginItem);

        saveLoginWay(loginType);

        // Sent before the login status is written, so a listener that reads getLoginStatus while
        // handling it synchronously may see the previous value.
        LoginEvent loginEvent = new LoginEvent(LoginEvent.LOGIN);
        loginEvent.setLoginType(loginType);
        Components.sendEvent(loginEvent);


        // 需要更新一下登录状态
        if (loginType == 6) {
            //游客登录
            loginBusiness.setLoginStatus(3);
        } else if (TextUtils.isEmpty(loginEntity.getEnterpriseId())) {
            //未激活
            loginBusiness.setLoginStatus(2);
        } else {
            //激活
            loginBusiness.setLoginStatus(1);
        }
    }

    /**
     * 保存标识用户最后一次的登录方式
     *
     * @param loginWay
     */
    public static void saveLoginWay(int loginWay) {
        // Auto-login ways 5 and 6 return early, so they neither overwrite the last way nor set the
        // login privacy flag.
        if (isAutoLogin(loginWay)) //自动登录不记录
        {
            return;
        }
        SharedPreferences sp = getLoginTypeSP();
        if (sp != null) {
            PrefUtils.putIntTo(sp, "key_last_login_way", loginWay);
        }
        // 登录时,也就是当前用户非常明确的同意了"隐私政策"
        saveLoginAgreePrivacy(true);
    }

    public static void saveMainAgreePrivacy() {
        PrefUtils.putBoolean("key_main_privacy_protocol", true);//是否同意过主页协议
    }

    public static void setUserName(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            // Encoded with Base64.DEFAULT, which appends a line break that getUserName's decode
            // ignores. A null or empty name is stored unencoded.
            userName = Base64.encodeToString(userName.getBytes(), Base64.DEFAULT);
        }
        PrefUtils.getPrefs(SP_NAME).edit().putString(KEY_USER_NAME, userName).apply();
    }
}
