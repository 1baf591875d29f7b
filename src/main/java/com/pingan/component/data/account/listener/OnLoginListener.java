/*
 * Callback for a login attempt: success or identity binding get a LoginEntity, failure gets a
 * Throwable.
 */
package com.pingan.component.data.account.listener;

import com.pingan.component.data.account.LoginEntity;

/**
 * desc: 登录进度监听
 */
public interface OnLoginListener {

    void onLoginSuccess(LoginEntity entity);

    void onLoginFail(Throwable throwable);

    void onIdentityBind(LoginEntity entity);

}
