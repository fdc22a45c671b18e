package com.talvirio.overseas.center.sdk.listener;

/**
 * Told when the splash screen closes.
 */
public interface SplashListener {

    void onSplashFinish();
}
