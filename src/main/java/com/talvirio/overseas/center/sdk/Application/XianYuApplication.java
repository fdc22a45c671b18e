/*
 * Holds two lifecycle-named methods that only write a debug log line; since the class extends
 * nothing, no framework callback reaches them on its own.
 */
package com.talvirio.overseas.center.sdk.Application;

import android.content.Context;

import com.talvirio.common.Logger;

@Deprecated
public class XianYuApplication{
    protected void attachBaseContext(Context base) {
        Logger.d("--XianYuApplication------attachBaseContext------");
    }

    public void onCreate() {
        Logger.d("--XianYuApplication------attachBaseContext------");
    }
}
