/*
 * Stand-in for the Facebook Android SDK's LoggingBehavior: the one kind of SDK log the caller turns on.
 */
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
