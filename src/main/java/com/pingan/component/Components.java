/*
 * Holds one instance per component interface in a static map, filled by the static block when the
 * class is first used. Each implementation is loaded by class name through reflection. If loading
 * fails, a dynamic proxy that only logs takes its place, so find returns a callable object for
 * every listed interface. Callers look components up with find. Events reach either every
 * component in registration order or a single component chosen by its interface.
 */
package com.pingan.component;

import android.util.Log;

import com.pingan.common.core.log.ZNLog;
import com.pingan.component.event.ComponentEvent;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * app module 实例法管理工厂类
 */
public class Components {
    private static final String TAG = Components.class.getSimpleName();
    /**
     * 功能暂不支持
     */
    private static final String NOT_SUPPORT_MSG = "该功能暂不支持";

    /**
     * 组件列表
     */
    private static Map<Class, IComponent> componentMap = new LinkedHashMap<Class, IComponent>();

    static {
        //注册duelogic需要初始化的组件
        register(StartupComponent.class, "com.pingan.component.impl.StartupComponentImpl");
        register(AccountComponent.class, "com.pingan.module.account.AccountComponentImpl");
        register(MainComponent.class, "com.pingan.component.impl.MainComponentImpl");
        register(LiveComponent.class, "com.pingan.module.live.LiveComponentImpl");
        register(LifeComponent.class, "com.pingan.component.impl.LifeComponentImpl");
        register(ExpandLiveComponent.class, "com.pingan.module.explive.ExpandLiveComponentImpl");
        register(CourseComponent.class, "com.pingan.component.impl.CourseComponentImpl");
        register(PracticeComponent.class, "com.pingan.course.module.practicepartner.PracticeComponentImpl");
        register(SmallVideoComponent.class, "com.pingan.module.smallvideo.SmallVideoComponentImpl");
        register(BlogComponent.class, "com.pingan.module.blog.BlogComponentImpl");
        register(ZNComponent.class, "com.pingan.component.impl.ZnComponentCommonImpl");
        register(MicroExpressionComponent.class, "com.pingan.module.microexpression.MicroExpressionComponentImpl");
        register(PerformanceComponent.class, "com.check.PerformanceComponentImpl");
        register(ShareComponent.class, "com.pingan.module.share.ShareComponentImpl");
        register(AIComponent.class, "com.pingan.course.module.ai.AIComponentImpl");
        register(FavoriteComponent.class, "com.pingan.module.favorite.FavoriteComponentImpl");
        // This is the last registration. LinkedHashMap keeps insertion order, so a broadcast from
        // sendEvent reaches StartupComponent first and DanceComponent last.
        register(DanceComponent.class, "com.pingan.module.dance.DanceComponentImpl");
    }

    /**
     * Returns the stored instance, or the logging proxy if loading failed. A class that was never
     * registered gets null. The cast is unchecked, and the stored object matches T only through
     * the arguments given to register.
     */
    @SuppressWarnings("unchecked")
    public static <T> T find(Class<T> clazz) {
        return (T) componentMap.get(clazz);
    }

    /**
     * 通过反射生成实例
     *
     * @param clazzName
     */
    private static IComponent newComponent(String clazzName) {
        // Stays null unless both loading and construction succeed, and null sends register to the
        // proxy.
        IComponent component = null;
        // The catch covers Exception, so a missing class, an absent or inaccessible no-argument
        // constructor, a throwing constructor or a failed cast all end in null.
        try {
            Class clazz = Class.forName(clazzName);
            // Class.newInstance needs a public no-argument constructor on the implementation.
            component = (IComponent) clazz.newInstance();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return component;
    }

    /**
     * 得到一个空实例组件，避免空指针
     *
     * @param clazz
     * @return
     */
    private static IComponent newEmptyComponent(final Class<? extends IComponent> clazz) {
        // Every method of the proxy logs and returns null, or false/0 for a primitive return type
        // such as boolean or int, whose null could not be unboxed.
        IComponent component = null;
        try {
            // The proxy implements only clazz, using clazz's own class loader. Calls to
            // handleEvent and to Object methods also pass through invoke, so toString gives null,
            // hashCode gives 0 and equals gives false.
            component = (IComponent) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // The arguments are ignored, so any listener or callback passed in is never
                    // called.
                    ZNLog.i(TAG, NOT_SUPPORT_MSG + ", " + clazz.toString());
                    Class<?> type = method.getReturnType();
                    // Example: for an int method, Array.newInstance builds int[1] and element 0
                    // comes back boxed as Integer 0; a boolean method gives Boolean false, and
                    // void gives null.
                    return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
                }
            });
        } catch (Throwable e) {
            // Proxy creation fails, for example, when clazz is not an interface. The trace is
            // printed and null is returned, and register then stores that null.
            ZNLog.printStacktrace(e);
        }
        return component;
    }

    /**
     * 注册功能组件
     *
     * @param cls
     * @param impName
     */
    @SuppressWarnings("unchecked")
    public static void register(Class cls, String impName) {
        // The implementation is constructed before the duplicate check, so its constructor runs
        // even when the key is already taken.
        IComponent component = newComponent(impName);
        if (component == null) {
            //出现异常，得到一个空实例，避免空指针调用并且打印异常
            component = newEmptyComponent(cls);
        }
        // The first registration wins, and a later register for the same interface is discarded;
        // replaceRegister is the way to swap an entry.
        if (!componentMap.containsKey(cls)) {
            componentMap.put(cls, component);
        }
    }

    /**
     * 替换注册功能组件
     *
     * @param cls
     * @param impName
     */
    @SuppressWarnings("unchecked")
    public static void replaceRegister(Class cls, String impName) {
        IComponent component = newComponent(impName);
        if (component == null) {
            //出现异常，得到一个空实例，避免空指针调用并且打印异常
            component = newEmptyComponent(cls);
        }
        // Only an existing key is replaced, so register must have run first; otherwise the new
        // instance is dropped. Putting to an existing key keeps its original place in broadcast
        // order.
        if (componentMap.containsKey(cls)) {
            componentMap.put(cls, component);
        }
    }

    /**
     * 广播组件事件
     *
     * @param componentEvent
     */
    public static void sendEvent(ComponentEvent componentEvent) {
        // Handlers run one after another with no catch, so an exception from one stops delivery to
        // the rest.
        for (IComponent component : componentMap.values()) {
            // Null entries exist only where the proxy itself could not be built.
            if (component != null) {
                component.handleEvent(componentEvent);
            }
        }
    }

    /**
     * 发送事件给指定的组件
     *
     * @param componentClazz
     * @param event
     */
    @SuppressWarnings("unchecked")
    public static void sendEvent(Class componentClazz, ComponentEvent event) {
        // For an unregistered class, find gives null and the event is dropped without any log.
        IComponent component = (IComponent) find(componentClazz);
        if (component != null) {
            component.handleEvent(event);
        }
    }

}
