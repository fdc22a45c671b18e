package com.talvirio.overseas.center.sdk.utils;

import android.content.Context;

/**
 * Resolves the SDK's resources by name at run time, in the app's package (the SDK's resources are
 * merged into the game's), so their ids are not constants.
 */
public class ResourceUtils {

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    /** 按名字取字符串内容 */
    public static String getStringByName(Context context, String name) {
        return context.getString(getStringId(context, name));
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
