/*
 * Stand-in for the Facebook Android SDK's FacebookSdk: its static switches only store their flags.
 */
package com.facebook;

import java.util.HashSet;
import java.util.Set;

public final class FacebookSdk {

    private static boolean sAutoInitEnabled;
    private static boolean sFullyInitialized;
    private static boolean sAutoLogAppEventsEnabled;
    private static boolean sAdvertiserIDCollectionEnabled;
    private static boolean sDebugEnabled;
    private static final Set<LoggingBehavior> sLoggingBehaviors = new HashSet<>();

    private FacebookSdk() {
    }

    public static void setAutoInitEnabled(boolean flag) {
        sAutoInitEnabled = flag;
    }

    public static void fullyInitialize() {
        sFullyInitialized = true;
    }

    public static void setAutoLogAppEventsEnabled(boolean flag) {
        sAutoLogAppEventsEnabled = flag;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean flag) {
        sAdvertiserIDCollectionEnabled = flag;
    }

    public static void setIsDebugEnabled(boolean enabled) {
        sDebugEnabled = enabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        synchronized (sLoggingBehaviors) {
            sLoggingBehaviors.add(behavior);
        }
    }
}
