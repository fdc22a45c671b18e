package com.talvirio.overseas.center.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏配置 (assets/xianyu_config.json) 的读取
 */
public class XianYuParams {

    private JSONObject mConfig;

    public XianYuParams(JSONObject config) {
        this.mConfig = config;
    }

    /** Throws when the key is missing or not a number. */
    public int getInt(String key) throws JSONException {
        return mConfig.getInt(key);
    }

    /** "" when the key is missing. */
    public String getString(String key) {
        return mConfig.optString(key);
    }
}
