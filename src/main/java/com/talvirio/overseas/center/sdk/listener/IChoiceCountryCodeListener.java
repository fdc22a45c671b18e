package com.talvirio.overseas.center.sdk.listener;

/**
 * Listener for picking a (phone) country code, kept by DataCenter; nothing calls it.
 */
public interface IChoiceCountryCodeListener {
}
