// Stand-in for the Mars xlog native appender (not served): writes plain text lines to a daily file in the log dir.
package com.zhiniao.mars.xlog;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes level-filtered lines as plain text to one file dated at appenderOpen, and can echo them
 * to logcat.
 */
public class Xlog {
    private static final String[] LEVELS = {"V", "D", "I", "W", "E", "F"};
    private static Writer sWriter;
    private static File sFile;
    private static int sLevel;
    private static boolean sConsole;

    /**
     * Ignores mode, cacheDir, cacheDays and pubKey; unlike Mars xlog, nothing is cached,
     * compressed or encrypted, and the file never rolls over to a new day.
     */
    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String prefix,
                                                 int cacheDays, String pubKey) {
        sLevel = level;
        File dir = new File(logDir);
        dir.mkdirs();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        sFile = new File(dir, prefix + "_" + day + ".xlog");
        try {
            sWriter = new FileWriter(sFile, true);
        } catch (IOException e) {
            sWriter = null;
        }
    }

    public static void setConsoleLogOpen(boolean open) {
        sConsole = open;
    }

    public static synchronized void logWrite2(int level, String tag, String file, String func, int line, int pid,
                                              long tid, long mainTid, String msg) {
        if (level < sLevel) {
            return;
        }
        String lv = LEVELS[Math.max(0, Math.min(level, LEVELS.length - 1))];
        if (sConsole) {
            Log.println(Math.min(Log.ASSERT, level + 2), tag, msg);
        }
        if (sWriter == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try {
            sWriter.write("[" + lv + "][" + time + "][" + pid + ", " + tid + (tid == mainTid ? "*" : "") + "][" + tag
                    + "] " + msg + "\n");
        } catch (IOException ignored) {
        }
    }

    public void appenderFlush(boolean isSync) {
        synchronized (Xlog.class) {
            try {
                if (sWriter != null) {
                    sWriter.flush();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public void appenderClose() {
        synchronized (Xlog.class) {
            try {
                if (sWriter != null) {
                    sWriter.close();
                }
            } catch (IOException ignored) {
            }
            sWriter = null;
        }
    }
}
