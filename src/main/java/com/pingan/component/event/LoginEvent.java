/*
 * Login, logout or kick-out event. The constructor sets only the type, which the is* methods test
 * against the three constants.
 */
package com.pingan.component.event;

import com.pingan.component.data.account.LoginController;

/**
 * desc: 登录、登出事件
 */
public class LoginEvent extends ComponentEvent {

    //登录
    public static final int LOGIN = 0;
    //登出
    public static final int LOGOUT = 1;
    //踢人
    public static final int KICKED = 2;

    /**
     * Not set by the constructor. It stays 0 until setLoginType is called, and isAutoLogin passes
     * whatever is stored here to LoginController.isAutoLogin.
     */
    private int loginType;
    private int type;

    public LoginEvent(int type) {
        this.type = type;
    }

    public int getLoginType() {
        return loginType;
    }

    public boolean isAutoLogin() {
        return LoginController.isAutoLogin(loginType);
    }

    public boolean isKicked() {
        return KICKED == type;
    }

    public boolean isLogin() {
        return type == LOGIN;
    }

    public boolean isLogout() {
        return LOGOUT == type;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
