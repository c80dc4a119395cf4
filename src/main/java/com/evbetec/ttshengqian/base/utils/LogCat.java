/*
 * Wraps android.util.Log and drops every message unless debug mode has been switched on with
 * setDebugMode; the flag starts false. Each level (d, i, e, v, w) has four overloads: the tag is
 * either a given string or a class's simple name, with or without a Throwable. A null message is
 * skipped rather than passed to Log.
 */
package com.evbetec.ttshengqian.base.utils;

import android.util.Log;

public class LogCat {
    /**
     * Static and shared by all callers. Any message logged before setDebugMode(true) is lost,
     * including errors.
     */
    private static boolean sIsDebug = false;

    /**
     * Takes effect for every later call at all levels and in every class that logs here.
     */
    public static void setDebugMode(boolean debug) {
        sIsDebug = debug;
    }

    /**
     * DEBUG级别Log日志输出
     */
    public static void d(Class clazz, String msg) {
        // clazz must be non-null while debug is on, because getSimpleName is called on it; with
        // debug off it is never read.
        if (sIsDebug && msg != null) {
            // For an anonymous class getSimpleName returns an empty string, so the tag is empty.
            Log.d(clazz.getSimpleName(), msg);
        }
    }

    /**
     * DEBUG级别Log日志输出,设定 TAG
     */
    public static void d(String tag, String msg) {
        if (sIsDebug && msg != null) {
            Log.d(tag, msg);
        }
    }


    /**
     * DEBUG级别Log日志输出
     */
    public static void d(Class clazz, String msg, Throwable throwable) {
        if (sIsDebug && msg != null) {
            Log.d(clazz.getSimpleName(), msg, throwable);
        }
    }

    /**
     * DEBUG级别Log日志输出,设定 TAG
     */
    public static void d(String tag, String msg, Throwable throwable) {
        // The Throwable is passed to Log as well, which appends its stack trace to the message.
        if (sIsDebug && msg != null) {
            Log.d(tag, msg, throwable);
        }
    }

    /**
     * INFO级别Log日志输出
     */
    public static void i(Class clazz, String msg) {
        if (sIsDebug && msg != null) {
            Log.i(clazz.getSimpleName(), msg);
        }
    }

    /**
     * INFO级别Log日志输出,设定 TAG
     */
    public static void i(String tag, String msg) {
        if (sIsDebug && msg != null) {
            Log.i(tag, msg);
        }
    }


    /**
     * INFO级别Log日志输出
     */
    public static void i(Class clazz, String msg, Throwable throwable) {
        if (sIsDebug && msg != null) {
            Log.i(clazz.getSimpleName(), msg, throwable);
        }
    }

    /**
     * INFO级别Log日志输出,设定 TAG
     */
    public static void i(String tag, String msg, Throwable throwable) {
        if (sIsDebug && msg != null) {
            Log.i(tag, msg, throwable);
        }
    }

    /**
     * ERROR级别Log日志输出
     */
    public static void e(Class clazz, String msg) {
        // Errors are suppressed too when debug is off, like every other level here.
        if (sIsDebug && msg != null) {
            Log.e(clazz.getSimpleName(), msg);
        }
    }

    /**
     * ERROR级别Log日志输出,设定 TAG
     */
    public static void e(String tag, String msg) {
        if (sIsDebug && msg != null) {
            Log.e(tag, msg);
        }
    }


    /**
     * ERROR级别Log日志输出
     */
    public static void e(Class clazz, String msg, Throwable throwable) {
        if (sIsDebug && msg != null) {
            Log.e(clazz.getSimpleName(), msg, throwable);
        }
    }

    /**
     * ERROR级别Log日志输出,设定 TAG
     */
    public static void e(String tag, String msg, Throwable throwable) {
        if (sIsDebug && msg != null) {
            Log.e(tag, msg, throwable);
        }
    }


    /**
     * VERBOSE级别Log日志输出
     */
    public static void v(Class clazz, String msg) {
        if (sIsDebug && msg != null) {
            Log.v(clazz.getSimpleName(), msg);
        }
    }

    /**
     * VERBOSE级别Log日志输出,设定 TAG
     */
    public static void v(String tag, String msg) {
        if (sIsDebug && msg != null) {
            Log.v(tag, msg);
        }
    }


    /**
     * VERBOSE级别Log日志输出
     */
    public static void v(Class clazz, String msg, Throwable throwable) {
        if (sIsDebug && msg != null) {
            Log.v(clazz.getSimpleName(), msg, throwable);
        }
    }

    /**
     * VERBOSE级别Log日志输出,设定 TAG
     */
    public static void v(String tag, String msg, Throwable throwable) {
        if (sIsDebug && msg != null) {
            Log.v(tag, msg, throwable);
        }
    }


    /**
     * WARN级别Log日志输出
     */
    public static void w(Class clazz, String msg) {
        if (sIsDebug && msg != null) {
            Log.w(clazz.getSimpleName(), msg);
        }
    }

    /**
     * WARN级别Log日志输出,设定 TAG
     */
    public static void w(String tag, String msg) {
        if (sIsDebug && msg != null) {
            Log.w(tag, msg);
        }
    }


    /**
     * WARN级别Log日志输出
     */
    public static void w(Class clazz, String msg, Throwable throwable) {
        if (sIsDebug && msg != null) {
            Log.w(clazz.getSimpleName(), msg, throwable);
        }
    }

    /**
     * WARN级别Log日志输出,设定 TAG
     */
    public static void w(String tag, String msg, Throwable throwable) {
        if (sIsDebug && msg != null) {
            Log.w(tag, msg, throwable);
        }
    }

}
