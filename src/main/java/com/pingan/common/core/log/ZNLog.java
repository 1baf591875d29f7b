/*
 * Static logging front end over the Xlog native appender. The static block loads the native
 * libraries when the class is first used, setIsDebug picks the debug or release setup, and init
 * opens the appender once. Every d, i, w and e overload funnels into println, which drops messages
 * until init has run and again after closeLog. checkFlushLog flushes buffered output at most once
 * per 53 seconds, however often it is called.
 */
package com.pingan.common.core.log;

import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.pingan.common.core.storage.file.FileStorage;
import com.zhiniao.mars.xlog.Xlog;

public class ZNLog {

    public static final String TAG = "ZN_LOG";

    /**
     * Read only inside initXLog, so setIsDebug must run before the first init call; changing it
     * later has no effect until closeLog and init run again.
     */
    private static boolean g_IsDebug;

    /**
     * Guards init and closeLog against repeats and makes println a no-op while false.
     */
    private static boolean IS_INIT = false; // 是否初始化了

    public static void checkFlushLog() {
        // The first call only starts the timer and does not flush. Example: a first call at 0 ms
        // records the time; a call at 30000 ms returns because 30000 < 53000; a call at 60000 ms
        // flushes and restarts the timer.
        if (mFlushTime == 0) {
            mFlushTime = System.currentTimeMillis();
            return;
        }

        if (System.currentTimeMillis() - mFlushTime < 53000) {
            return;
        }
        mFlushTime = System.currentTimeMillis();

        try {
            new Xlog().appenderFlush(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeLog() {
        if (!IS_INIT) {
            return;
        }
        // Cleared before closing so later println calls return early instead of writing to a
        // closed appender.
        IS_INIT = false;
        new Xlog().appenderClose();
    }

    public static void d(String tag, String msg) {
        // Levels passed to Xlog are fixed per method: d is 1, i is 2, w is 3 and e is 4.
        println(1, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        println(4, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        println(2, tag, msg, null);
    }

    /**
     * 初始化
     */
    public static void init() {
        if (IS_INIT) {
            return;
        }
        // The flag is set before initXLog runs, so repeated init calls return at the check above.
        IS_INIT = true;
        initXLog();
    }

    static {
        try {
            // c++_shared is loaded before znxlog; a load failure is only printed, so class
            // initialization still completes.
            System.loadLibrary("c++_shared");
            System.loadLibrary("znxlog");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static long mFlushTime;


    /**
     * 初始化Xlog.
     */
    private static void initXLog() {
        // Both directories come from FileStorage and are resolved again on each init.
        String logPath = FileStorage.getLogDir().getAbsolutePath();

        final String cachePath = FileStorage.getBasePath(true);

        // Debug mode opens the appender with first argument 1 and echoes to the console; otherwise
        // the first argument is 2, console output is off and a fixed string is passed last.
        if (g_IsDebug) {
            Xlog.appenderOpen(1, 0, cachePath, logPath, TAG, 0, "");
            Xlog.setConsoleLogOpen(true); //开发测试时使用
        } else {
            Xlog.appenderOpen(2, 0, cachePath, logPath, TAG, 0, "16dd2d6e43bc9dbfa7910bc709895100b584da39df8f0efb9443f0151fa6ba56ae4166eac40dafca56199670b238a5c5b59cfc41c8ea7e0abab32ada15e82b3a");
            Xlog.setConsoleLogOpen(false);
        }
    }

    public static void printStacktrace(Throwable th) {
        println(4, "printStacktrace", "", th);
    }

    private static void println(int level, String tag, String msg, Throwable th) {

        // Messages are silently dropped before init or after closeLog.
        if (!IS_INIT) {
            return;
        }

        if (msg == null) {
            msg = "";
        }

        // A throwable's stack trace is appended after two spaces, so e(tag, th) logs two spaces
        // followed by just that trace.
        if (th != null) {
            msg += "  " + Log.getStackTraceString(th);
        }
        // Passes the caller's process and thread ids plus the main looper's thread id; the
        // remaining arguments are fixed.
        Xlog.logWrite2(level, tag, "", "",
                0, Process.myPid(), Process.myTid(), Looper.getMainLooper().getThread().getId(), msg);
    }


    public static void setIsDebug(boolean isDebug) {
        g_IsDebug = isDebug;
    }

    public static void w(String tag, String msg) {
        println(3, tag, msg, null);
    }

    //=============================== Throwable==============================================

    public static void e(String tag, Throwable th) {
        println(4, tag, "", th);
    }

    public static void w(String tag, Throwable th) {
        println(3, tag, "", th);
    }

    //=============================== Throwable==============================================


    //=============================== // msg+Throwable ==============================================

    public static void e(String tag, String msg, Throwable th) {
        println(4, tag, msg, th);
    }

    public static void w(String tag, String msg, Throwable th) {
        println(3, tag, msg, th);
    }

    //=============================== // msg+Throwable ==============================================
}
