/*
 * Resolves bridge interfaces to implementations by class name at runtime. register fills a static
 * map. getService loads the named class, through the given ClassLoader or Class.forName, and
 * creates it with its no-argument constructor. When that fails and fallback is true, it returns a
 * dynamic proxy backed by UnsupportedInvocationHandler. Failures are logged rather than thrown.
 */
package com.pingan.base.bridge;

import android.os.Bundle;
import android.text.TextUtils;

import com.pingan.common.core.log.ZNLog;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class BridgeRegistry {

    private static final BridgeRegistry instance = new BridgeRegistry();
    /**
     * Keyed by interface. Registering the same interface again replaces the earlier class name.
     */
    private static final Map<Class<? extends BridgeService>, String> implementations = new HashMap<>();

    public static final Bundle unsupportedResult = new Bundle();

    static {
        unsupportedResult.putInt("return_code", 1);
        unsupportedResult.putString("return_msg", "该功能暂不支持");
    }

    public static void register(Class<? extends BridgeService> bridgeClazz, String implFullName) {
        implementations.put(bridgeClazz, implFullName);
    }

    public static BridgeRegistry getInstance() {
        return instance;
    }

    public HostBridge getHostBridge() {
        return getService(null, HostBridge.class, true);
    }

    public AiBridge getAiBridge() {
        return getService(null, AiBridge.class, true);
    }

    private <T> T instantiate(final Class<? extends T> clz) {
        T instance = null;

        try {
            instance = clz.newInstance();

        } catch (Throwable e) {
            ZNLog.printStacktrace(e);
        }

        return instance;
    }

    private Class<? extends BridgeService> loadClass(final ClassLoader classLoader,
                                             String implClassFullName) {
        Class<? extends BridgeService> clz = null;
        try {
            // An interface with no registered name arrives here as null and returns null.
            if (TextUtils.isEmpty(implClassFullName)) return null;

            if (classLoader == null) {
                clz = (Class<? extends BridgeService>) Class.forName(implClassFullName);
            } else {
                clz = (Class<? extends BridgeService>) classLoader.loadClass(implClassFullName);
            }
        } catch (Throwable e) {
            ZNLog.printStacktrace(e);
        }

        return clz;
    }

    /**
     * 加载已注册的实现；加载失败且 fallback 为 true 时返回提示“暂不支持”的代理
     */
    public <T extends BridgeService> T getService(final ClassLoader classLoader, final Class<T> serviceInterface, boolean fallback) {
        final Class<? extends BridgeService> clazz = loadClass(classLoader, implementations.get(serviceInterface));
        // A new instance is created on every call. Nothing is cached.
        final BridgeService imp = clazz != null ? instantiate(clazz) : null;
        // With fallback false, a failed load or instantiation returns null to the caller.
        return (T) ((imp == null && fallback) ? createProxy(serviceInterface) : imp);
    }

    @SuppressWarnings("unchecked")
    private <T> T createProxy(final Class<? extends T> serviceInterface) {
        T instance = null;

        try {
            // The proxy implements only serviceInterface, and every call on it goes to the
            // handler.
            instance = (T) Proxy.newProxyInstance(
                    getClass().getClassLoader(),
                    new Class[]{serviceInterface},
                    new UnsupportedInvocationHandler(this));

        } catch (Throwable e) {
            ZNLog.printStacktrace(e);
        }

        return instance;
    }
}
