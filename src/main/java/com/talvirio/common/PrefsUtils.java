/*
 * Reads and writes single string and boolean values in one private SharedPreferences file named
 * xianyu_sdk. Setters use apply(), which writes to disk asynchronously but updates memory at once,
 * so a get right after a set sees the new value.
 */
package com.talvirio.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value values kept in the SDK's SharedPreferences, so they survive an app restart.
 */
public class PrefsUtils {

    private static final String PREFS_NAME = "xianyu_sdk";

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringParam(Context ctx, String key, String def) {
        return prefs(ctx).getString(key, def);
    }

    public static void setStringParam(Context ctx, String key, String value) {
        prefs(ctx).edit().putString(key, value).apply();
    }

    public static boolean getBoolParam(Context ctx, String key, boolean def) {
        return prefs(ctx).getBoolean(key, def);
    }

    public static void setBoolParam(Context ctx, String key, boolean value) {
        prefs(ctx).edit().putBoolean(key, value).apply();
    }
}
