package com.pingan.component.server.listener;

/**包含用户所有监听方法
 *
 */
public interface AccountListener {
    /**
     * 登录成功
     */
    void onLoginSuccess();
    /**
     * 退出登录
     */
    void onLoginOut();
}
