/*
 * Stand-in for Firebase Analytics' FirebaseAnalytics: instead of sending events to Firebase it records them where
 * a test can read them (LOGGED_NAMES, and LOGGED_PARAMS at the same index). Param and Event hold the real values.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    public static final List<String> LOGGED_NAMES = new ArrayList<>();
    public static final List<Bundle> LOGGED_PARAMS = new ArrayList<>();

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (FirebaseAnalytics.class) {
            LOGGED_NAMES.add(name);
            LOGGED_PARAMS.add(new Bundle(params));
        }
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CURRENCY = "currency";
        public static final String PRICE = "price";
        public static final String VALUE = "value";
        public static final String ACHIEVEMENT_ID = "achievement_id";
        public static final String LEVEL = "level";
    }

    public static class Event {
        public static final String SIGN_UP = "sign_up";
        public static final String BEGIN_CHECKOUT = "begin_checkout";
    }
}
