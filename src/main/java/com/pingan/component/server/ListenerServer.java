/*
 * Keeps one static registry of listener objects and hands out, per interface, a cached dynamic
 * proxy from ProxyListenerUtil that forwards each call to every registered object implementing
 * that interface. The proxy holds the same list, so objects registered or unregistered after
 * callFun still start or stop receiving calls.
 */
package com.pingan.component.server;

import com.pingan.component.server.util.ProxyListenerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册者管理器
 *
 */

public class ListenerServer {
    private final static String TAG = ListenerServer.class.getSimpleName();

    /**
     * Shared with every proxy, so register and unRegister change what existing proxies dispatch
     * to.
     */
    private static List<Object> sObjectList = new ArrayList<>();

    /**
     * One proxy per interface class, built lazily on the first callFun.
     */
    private static Map<Class, Object> sProxyMap = new HashMap<>();

    /**
     * 回调监听者
     *
     * @param clazz 要向上转型的类名
     * @return 获取clazz类的实例
     */
    public static <T> T callFun(Class<T> clazz) {
        try {
            //构建动态回调实例, 若已存在, 则不再创建动态代理
            T value = (T) sProxyMap.get(clazz);
            if (value == null) {
                value = ProxyListenerUtil.createProxy(clazz, sObjectList);
                sProxyMap.put(clazz, value);
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 注册监听者
     *
     * @param object 要注册的对象
     */
    public static void register(Object object) {
        if (object == null) return;
        try {
            // 重复注册判断
            if (sObjectList.contains(object)) return;

            sObjectList.add(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销监听者
     *
     * @param object 要注销的对象
     */
    public static void unRegister(Object object) {
        if (object == null) return;
        try {
            sObjectList.remove(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
