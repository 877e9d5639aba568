/*
 * Routes error, debug and info messages to android.util.Log under a default tag, a class's simple
 * name or a given tag. The public static isLoggable switch turns all output off at once. Every
 * message goes through String.valueOf, so null prints as "null".
 */
package com.hy.frame.util;

import android.util.Log;

/**
 * Log wrapper switched by isLoggable.
 */
public class MyLog {
    private static final String TAG = "MyLog";
    public static boolean isLoggable = true;

    public static void e(Object msg) {
        e(TAG, msg);
    }

    /**
     * Only e and d have Class overloads; i takes a string tag or none.
     */
    public static void e(Class<?> cls, Object msg) {
        e(cls.getSimpleName(), msg);
    }

    public static void e(String tag, Object msg) {
        if (isLoggable) Log.e(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void d(Class<?> cls, Object msg) {
        d(cls.getSimpleName(), msg);
    }

    public static void d(String tag, Object msg) {
        if (isLoggable) Log.d(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        i(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        if (isLoggable) Log.i(tag, String.valueOf(msg));
    }
}
