/*
 * Singleton that watches connectivity and calls listener methods through reflection. init stores
 * the Application and registers a system callback or, on old APIs, a broadcast receiver. Both
 * paths call dispatch, which invokes each ListenerMethod whose types include the new NetworkType.
 * init must run first, because the callbacks read application.
 */
package com.pingan.common.core.network;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络变化监听
 */
public class NetworkMonitor {

    /**
     * Keyed by listener object, so each object maps to at most one ListenerMethod; invoke skips a
     * null value.
     */
    Map<Object, ListenerMethod> listeners = new HashMap<>();
    Application application;
    BroadcastReceiver receiver = new ConnectivityReceiver(this);
    ConnectivityManager.NetworkCallback networkCallback = new ConnectivityCallback(this);

    private NetworkMonitor() {}

    private static NetworkMonitor instance;

    public static NetworkMonitor getInstance() {
        // Locks the class so that concurrent first calls build only one instance.
        synchronized (NetworkMonitor.class) {
            if (instance == null) {
                instance = new NetworkMonitor();
            }
        }
        return instance;
    }

    public void init(Application application) {
        // Fails fast, because register and the callbacks dereference application.
        if (application == null) {
            throw new NullPointerException("application can not be null");
        }
        this.application = application;
        register();
    }

    void dispatch(NetworkType type) {
        for (Object listener : listeners.keySet()) {
           invoke(listeners.get(listener), type);
        }
    }

    private void register() {
        ConnectivityManager connectivityManager = (ConnectivityManager)application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // API 26 and above follows the default network; API 21 to 25 listens on a request with
        // default capabilities; older versions use the broadcast receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            application.registerReceiver(receiver, intentFilter);
        }
    }

    private void invoke(ListenerMethod listenerMethod, NetworkType networkType) {
        if (listenerMethod != null) {
            try {
                // 方法只有一个参数
                NetworkType[] types = listenerMethod.getTypes();
                for (NetworkType type : types) {
                    if (type == networkType) {
                        // The reflected method must accept a single NetworkType argument; the
                        // break means duplicate entries in types still produce a single call.
                        listenerMethod.getMethod().invoke(listenerMethod.getTarget(), networkType);
                        break;
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

}
