/*
 * Keeps the ten newest input/output pairs, newest first, and pushes the list to HttpLogService
 * after each one. The single instance binds the service on first use, and its connection stores
 * the service once bound and clears it on disconnect. print records only while the console switch
 * is on and the service is bound. isEnabled gates the floating button.
 */
package com.pingan.common.ui.log.store;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pingan.common.core.debug.DebugHolder;
import com.pingan.common.core.debug.DebugPrinter;
import com.pingan.common.core.debug.model.DebugEntry;
import com.pingan.common.core.debug.util.ApiConsoleSwitch;
import com.pingan.common.ui.log.HttpLogService;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton printer that records HTTP traffic for the log dialog; construction registers it with
 * DebugHolder and binds HttpLogService, which shows the entries.
 */
public class ServiceLogStore implements DebugPrinter {
    private List<DebugEntry> logs;
    private ServiceConnection connection;
    private HttpLogService service;

    private ServiceLogStore() {
        DebugHolder.setPrinter(this);
        logs = new ArrayList<>();
        connection = new LogServiceConnection();
        Context app = Utils.getApp();
        // BIND_AUTO_CREATE starts the service if needed. Binding completes later, so service stays
        // null and prints are dropped until onServiceConnected runs.
        app.bindService(new Intent(app, HttpLogService.class), connection, Context.BIND_AUTO_CREATE);
    }

    private class LogServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Only a LogBinder yields the service; any other binder leaves it null.
            if (binder instanceof HttpLogService.LogBinder) {
                service = ((HttpLogService.LogBinder) binder).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    }
    private static ServiceLogStore instance;

    public static ServiceLogStore getInstance() {
        if (instance == null) {
            synchronized (ServiceLogStore.class) {
                if (instance == null) {
                    instance = new ServiceLogStore();
                }
            }
        }
        return instance;
    }

    @Override
    public void print(StringBuilder input, StringBuilder output) {
        if (!ApiConsoleSwitch.isEnabled()) {
            return;
        }
        // Nothing is recorded until the service is bound.
        if (logs == null || service == null || connection == null) {
            return;
        }

        // Null builders become empty strings, so an entry never holds null text.
        String value = input == null ? "" : input.toString();
        String key = output == null ? "" : output.toString();
        DebugEntry entry = new DebugEntry();
        entry.setValue(value);
        entry.setKey(key);

        // 最多保留10条，最新的在最前
        int size = logs.size();
        // With 10 entries, the oldest at index 9 is removed and the new one goes in at index 0,
        // leaving 10.
        if (size >= 10) {
            logs.remove(size - 1);
        }
        logs.add(0, entry);

        service.updateLogs(logs);
    }

    @Override
    public boolean isEnabled() {
        return logs != null && !logs.isEmpty();
    }

    @Override
    public List<DebugEntry> getEntries() {
        // Returns the stored list itself, not a copy; once constructed it is never null.
        return logs;
    }
}
