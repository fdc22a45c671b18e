package com.talvirio.overseas.center.sdk.listener;

/**
 * Asks the user center to refresh after a bind or unbind succeeded.
 */
public interface UCRefreshListener {

    void onRefreshUI();
}
