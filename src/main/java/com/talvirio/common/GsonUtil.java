package com.talvirio.common;

import com.google.gson.Gson;

/**
 * Gson parsing helper.
 */
public class GsonUtil {

    /**
     * Parses json into a bean of the given class; null for an empty text, throws on bad JSON.
     */
    public static <T> T parseJsonWithGson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
