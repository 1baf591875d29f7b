/*
 * Replaces the process-wide uncaught-exception handler with a crash reporter that writes a report
 * and then ends the process. init must run first, because it supplies the context and saves the
 * previous handler that uncaughtException can fall back to. On a crash, handleException fills the
 * deviceInfo map through collectDeviceInfo, and saveCrashInfoToFile writes that map plus the stack
 * traces to a timestamped file. After that, notifications are cancelled, the activities in
 * PinganBaseApplication.activities are finished and the process is killed.
 */
package com.pingan.jar.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.base.PinganBaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance = new CrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Its lines open every report; entries persist between calls, and a later put replaces the
     * value for the same key.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();
    /**
     * The time is kept to the second, so two crashes in the same second share a file name and the
     * second write replaces the first.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void collectDeviceInfo(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the text null, so the report still has the
                // line.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                this.deviceInfo.put("versionName", versionName);
                this.deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            ZNLog.printStacktrace(e);
        }
        // Each declared Build field is recorded under its own name; a field that can't be read is
        // logged and the loop goes on.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Build fields are static, so the argument to get is ignored; a null value is
                // recorded as "null".
                this.deviceInfo.put(field.getName(), String.valueOf(field.get("")));
            } catch (IllegalArgumentException e) {
                ZNLog.printStacktrace(e);
            } catch (IllegalAccessException e) {
                ZNLog.printStacktrace(e);
            }
        }
        this.deviceInfo.put("GIT_REVISION", "");
    }

    public void init(Context context) {
        this.context = context;
        // Saved before replacing so uncaughtException can still delegate to it.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so delegation happens only then
        // and only if a previous handler exists; every other case takes the kill path below.
        if ((!handleException(ex)) && (this.defaultHandler != null)) {
            this.defaultHandler.uncaughtException(thread, ex);
        } else {
            // Needs the context that init stored.
            cancelNotifications(this.context);
            try {
                // A failure while finishing activities is logged so that the kill still runs.
                for (Activity activity : PinganBaseApplication.activities) {
                    activity.finish();
                }
            } catch (Exception e) {
                ZNLog.printStacktrace(e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public void cancelNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    private String saveCrashInfoToFile(Throwable ex) {
        ZNLog.e("CrashHandler", "saveCrashInfo2File ");
        ex.printStackTrace();
        logThrowable(ex);
        // One CRLF-terminated key=value line per entry, in HashMap order, followed by the traces.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : this.deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\r\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Each cause is printed again on its own after the main trace, which already lists the
        // causes.
        for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        printWriter.close();
        sb.append(writer.toString());
        String time = this.dateFormat.format(new Date());
        String fileName = this.context.getPackageName() + "-" + time + ".log";
        // Nothing is written, and null is returned, unless external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File dir = new File(FileUtils.getCrashDir());
                if (!dir.exists()) {
                    // mkdir creates only the last level; getCrashDir has already created the root
                    // chain.
                    dir.mkdir();
                }
                try (FileOutputStream fos = new FileOutputStream(new File(dir, fileName))) {
                    fos.write(sb.toString().getBytes());
                }
                return fileName;
            } catch (FileNotFoundException e) {
                ZNLog.printStacktrace(e);
            } catch (IOException e) {
                ZNLog.printStacktrace(e);
            }
            return null;
        }
        return null;
    }

    /**
     * Returns true for any non-null throwable, even when no file was written, because the result
     * of saveCrashInfoToFile is ignored.
     */
    public boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        collectDeviceInfo(this.context);

        saveCrashInfoToFile(ex);

        return true;
    }

    /**
     * Each stack frame is logged as four entries: class, method, file and line.
     */
    private void logThrowable(Throwable ex) {
        ZNLog.e("CrashHandler", "getCause " + ex.getCause());
        ex.getMessage();
        ZNLog.e("CrashHandler", "getMessage " + ex.getMessage());
        StackTraceElement[] elements = ex.getStackTrace();
        if (elements != null) {
            for (StackTraceElement element : elements) {
                ZNLog.e("CrashHandler", "className " + element.getClassName());
                ZNLog.e("CrashHandler", "methodName " + element.getMethodName());
                ZNLog.e("CrashHandler", "fileName " + element.getFileName());
                ZNLog.e("CrashHandler", "line " + element.getLineNumber());
            }
        }
    }
}
