package com.talvirio.overseas.center.sdk.listener;

/**
 * Shows the guest account and password tip after a quick guest registration.
 */
public interface ShowToGuestListener {

    void show();
}
