package com.talvirio.common;

import android.util.Log;

/**
 * The SDK's log facade: every message goes to android.util.Log under the tag "xianyu".
 */
public class Logger {

    private static final String TAG = "xianyu";

    /**
     * Debug switch handed to the third-party SDKs (AppsFlyer, Facebook) for their own logs.
     */
    public static boolean IS_OPEN_DEBUG = false;

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Trace and setup messages: level 1 is a trace (debug), level 4 an error or a misconfiguration.
     */
    public static void log(int level, String msg) {
        if (level >= 4) {
            Log.e(TAG, msg);
        } else {
            Log.d(TAG, msg);
        }
    }
}
