/*
 * Runs the app-wide start-up steps once per process in onCreate and exposes the instance as a
 * static context. The instance is stored first so isDebugMode can read it, and logging is set up
 * next. The crash handler and RxJava error handler are installed before EnvConfig, the network
 * monitor, the API executor and the bridges are set up. Test-environment settings are applied
 * last, after EnvConfig is loaded.
 */
package com.pingan.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.Utils;
import com.pingan.base.bridge.BridgeInitializer;
import com.pingan.base.module.http.ZNApiErrorHandler;
import com.pingan.common.core.config.EnvConfig;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.network.NetworkMonitor;
import com.pingan.common.ui.log.LogManager;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.jar.utils.CrashHandler;
import com.pingan.jar.utils.PrefUtils;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The app's Application: makes the SDK's start-up calls in the order they depend on each other.
 */
public class ZNApplication extends PinganBaseApplication {
    private static ZNApplication sInstance;

    public static Context getZNContext() {
        return sInstance;
    }

    public static boolean isDebugMode() {
        // Reads the manifest's debuggable flag and returns false until onCreate has stored the
        // instance.
        return sInstance != null && (sInstance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utils.init(this);
        ZNLog.setIsDebug(isDebugMode());
        ZNLog.init();
        CrashHandler.getInstance().init(this);
        // Errors that RxJava cannot deliver to a subscriber are only logged, by
        // UndeliveredErrorConsumer.
        RxJavaPlugins.setErrorHandler(new UndeliveredErrorConsumer());
        EnvConfig.init(this);
        NetworkMonitor.getInstance().init(this);
        ZNApiExecutor.init(ZNApiErrorHandler.sErrorConsumer);
        BridgeInitializer.getInstance().registerBridges();
        // Only in the test environment: turns on the API console preference and fetches the log
        // store.
        if (EnvConfig.isTestEnv()) {
            PrefUtils.putBoolean("KEY_OPEN_API_CONSOLE", true);
            LogManager.getLogStore();
        }
    }
}
