package com.talvirio.overseas.center.sdk.listener;

/**
 * Listener slot of PayFKTask; the task reports to the game listener instead.
 */
public interface PayFKListener {
}
