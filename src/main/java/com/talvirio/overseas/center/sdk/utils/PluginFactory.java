/*
 * Reads plugin and region settings from AllocationCenter's shared config map; ThirdPayManager gets
 * its plugin class name here.
 */
package com.talvirio.overseas.center.sdk.utils;

import com.talvirio.overseas.center.sdk.AllocationCenter;

/**
 * Plugin and region settings from the game's config; null when a key is missing.
 */
public class PluginFactory {
    private static PluginFactory mPluginFactory;

    public static PluginFactory getInstance() {
        if (mPluginFactory == null) {
            synchronized (PluginFactory.class) {
                if (mPluginFactory == null) {
                    mPluginFactory = new PluginFactory();
                }
            }
        }
        return mPluginFactory;
    }

    /** 区域类型："default" 或 "japan" */
    public String getAreaType() {
        return getConfig("AREA_TYPE");
    }

    /** 第三方登录插件类名 */
    public String getThirdLoginClassName() {
        return getConfig("THIRD_LOGIN_CLASS");
    }

    /** 第三方支付插件类名 */
    public String getThirdPayClassName() {
        return getConfig("THIRD_PAY_CLASS");
    }

    private String getConfig(String key) {
        // The cast expects each value to be a String. A missing key gives null, which
        // ThirdPayManager treats as having no plugin.
        return (String) AllocationCenter.getInstance().getConfigMap().get(key);
    }
}
