/*
 * Binds a reflected Method to its target object and the NetworkType values it accepts.
 */
package com.pingan.common.core.network;

import java.lang.reflect.Method;

public class ListenerMethod {
    Method method;
    Object target;

    /**
     * Defaults to all three types, so the method is called on every change unless this array is
     * narrowed.
     */
    NetworkType[] types = {NetworkType.GPRS, NetworkType.WIFI, NetworkType.NONE};

    public Method getMethod() {
        return method;
    }

    public NetworkType[] getTypes() {
        return types;
    }

    public Object getTarget() {
        return target;
    }
}
