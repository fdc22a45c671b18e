package com.talvirio.overseas.center.sdk.listener;

/**
 * Result of XoSDK.initialize: 0 success, -1 APPID or APPKEY missing, 1 an error during init.
 */
public interface InitializeListener {

    void initback(int code);
}
