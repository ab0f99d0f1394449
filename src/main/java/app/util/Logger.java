package app.util;

import android.util.Log;

/**
 * 日志工具类: android.util.Log behind one switch. Nothing is written while enabled is false.
 */
public class Logger {

    /**
     * 日志开关, set by the application at startup.
     */
    public static boolean enabled = false;

    public static void log(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void logMessage(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (enabled) Log.v(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }

    public static void logObject(String tag, Object obj) {
        if (enabled) Log.d(tag, String.valueOf(obj));
    }

    /**
     * Nothing to free: the logger writes only through android.util.Log and holds no resources.
     */
    public static void release() {
    }
}
