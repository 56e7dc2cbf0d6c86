/*
 * Wraps android.util.Log so that every call depends on the static Debug flag, adds a fixed SDK
 * prefix to the tag and an arrow marker to the message. When Debug is false nothing is written and
 * every method returns -1. Otherwise each method returns what Log returns, which is the number of
 * bytes written.
 */
package com.talvavia.dysdk.utils;

import android.util.Log;

public class LogHelper {
    /**
     * Starts as true, so logging is on until some caller sets it to false. The flag is static and
     * mutable, so one change affects every caller in the process.
     */
    public static boolean Debug = true;
    private static final String MESSAGE_PREFIX = "======>>";
    /**
     * Example: tag "Pay" with message "ok" is logged under tag "acmesdk_Pay" with text
     * "======>>ok".
     */
    private static final String prefix = "acmesdk_";

    public static int v(String tag, String msg) {
        if (Debug) {
            return Log.v(prefix + tag, MESSAGE_PREFIX + msg);
        }
        return -1;
    }

    public static int v(String tag, String msg, Throwable tr) {
        if (Debug) {
            return Log.v(prefix + tag, MESSAGE_PREFIX + msg, tr);
        }
        return -1;
    }

    public static int d(String tag, String msg) {
        if (Debug) {
            return Log.d(prefix + tag, MESSAGE_PREFIX + msg);
        }
        return -1;
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (Debug) {
            return Log.d(prefix + tag, MESSAGE_PREFIX + msg, tr);
        }
        return -1;
    }

    public static int i(String tag, String msg) {
        if (Debug) {
            return Log.i(prefix + tag, MESSAGE_PREFIX + msg);
        }
        return -1;
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (Debug) {
            return Log.i(prefix + tag, MESSAGE_PREFIX + msg, tr);
        }
        return -1;
    }

    public static int w(String tag, String msg) {
        if (Debug) {
            return Log.w(prefix + tag, MESSAGE_PREFIX + msg);
        }
        return -1;
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (Debug) {
            return Log.w(prefix + tag, MESSAGE_PREFIX + msg, tr);
        }
        return -1;
    }

    /**
     * This is the only overload without a message. It passes the throwable alone, so no arrow
     * marker appears in this output.
     */
    public static int w(String tag, Throwable tr) {
        if (Debug) {
            return Log.w(prefix + tag, tr);
        }
        return -1;
    }

    public static int e(String tag, String msg) {
        if (Debug) {
            return Log.e(prefix + tag, MESSAGE_PREFIX + msg);
        }
        return -1;
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (Debug) {
            return Log.e(prefix + tag, MESSAGE_PREFIX + msg, tr);
        }
        return -1;
    }
}
