package com.pingan.component.server.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * 监听者, 回调用动态代理， 将调用回调的地方直接转发到回调的实现
 *          LoginCallback callback = ProxyListenerUtil.createProxy(LoginCallback.class, mObjectList);
 *          callback.onSuccess(email);
 *                  --->  每个已注册的 LoginCallback 实现的 onSuccess(email);
 *
 */

public class ProxyListenerUtil {

    public static <T> T createProxy(Class<T> classType, List<Object> objects) {
        InvocationHandler invocationHandler = new MethodProxy(objects, classType);

        T proxy = null;
        try {
            proxy = (T) Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(),
                    new Class[]{classType}, invocationHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return proxy;
    }


    static class MethodProxy implements InvocationHandler {

        private List<Object> mList;
        private Class mClass;

        public MethodProxy(List<Object> mList, Class mClass) {
            this.mList = mList;
            this.mClass = mClass;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            try {
                Object result = null;
                if (mList != null && mList.size() > 0) {
                    List<Object> list = new ArrayList<>();
                    list.addAll(mList);
                    for (int i = list.size() - 1; i >= 0; i--) {
                        // 如果注册进来的界面跟接口一致
                        if (mClass.isInstance(list.get(i))) {
                            try {
                                result = method.invoke(list.get(i), args);
                            } catch (Exception e) {
                                // A listener that throws does not keep the others from being called.
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if (result == null) {
                    String simpleName = method.getReturnType().getSimpleName();
                    if (simpleName.equals("int")) return 0;
                    if (simpleName.equals("byte")) return (byte) 0;
                    if (simpleName.equals("long")) return 0L;
                    if (simpleName.equals("double")) return 0.0;
                    if (simpleName.equals("float")) return 0.0f;
                    if (simpleName.equals("char")) return '\u0000';
                    if (simpleName.equals("short")) return (short) 0;
                    if (simpleName.equals("boolean")) return false;
                }

                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
