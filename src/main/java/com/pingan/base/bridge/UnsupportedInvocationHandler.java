/*
 * Ignores which method was called and its arguments. The toast uses the application context from
 * ZNApplication, so no Activity is needed, and a void call on the proxy simply discards the null.
 */
package com.pingan.base.bridge;

import android.widget.Toast;

import com.pingan.base.ZNApplication;
import com.pingan.common.core.toast.ToastUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 未注册实现时的代理处理：提示该功能暂不支持，返回 null
 */
class UnsupportedInvocationHandler implements InvocationHandler {

    private final BridgeRegistry registry;

    UnsupportedInvocationHandler(BridgeRegistry registry) {
        this.registry = registry;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        ToastUtils.show(ZNApplication.getZNContext(), "该功能暂不支持", Toast.LENGTH_SHORT);
        return null;
    }
}
