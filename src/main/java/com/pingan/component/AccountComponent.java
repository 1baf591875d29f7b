/*
 * Contract for login flows, the privacy dialog and account data, reached through Components.find.
 * If its implementation fails to load, the logging proxy makes getLoginInfo and getUserInfo return
 * null and guestToLogin return false.
 */
package com.pingan.component;

import android.app.Activity;
import android.content.Context;

import com.pingan.component.data.account.LoginBusiness;
import com.pingan.component.data.account.LoginItem;
import com.pingan.component.data.account.listener.OnLoginListener;

public interface AccountComponent extends IComponent {

    String COMPONENT_NAME = "account";

    /**
     * 刚安装再未登录状态下，某些非登录导航产生的首屏。
     *
     * @param activity
     * @param isSub
     * @param finishCurPage
     */
    void gotoLogin(Context activity, boolean isSub, boolean finishCurPage);

    /**
     * 检查登录状态
     *
     * @return true：表示已经登录
     */
    boolean guestToLogin(Context context);

    void tokenToLogin(Activity activity, String typeToken);

    /**
     * The result arrives only through loginListener, and the fallback proxy never calls it.
     */
    void loadingLogin(Activity activity, OnLoginListener loginListener);

    /**
     * 跳转到隐私加载弹窗
     *
     * @param context
     */
    void showPrivacyProtocolDialog(Context context);

    LoginBusiness getLoginInfo();

    void gotoChangePhone(final Activity context);

    LoginItem getUserInfo();
}
