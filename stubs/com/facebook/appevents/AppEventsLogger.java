/*
 * Stand-in for the Facebook Android SDK's AppEventsLogger: instead of sending app events to Facebook it records
 * them, in order, where a test can read them: LOGGED_NAMES holds each event name and LOGGED_PARAMS, at the same
 * index, a copy of its parameters (a value to sum as "_valueToSum"; a purchase is "fb_mobile_purchase" with
 * "fb_currency").
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {

    public static final List<String> LOGGED_NAMES = new ArrayList<>();
    public static final List<Bundle> LOGGED_PARAMS = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        record(eventName, new Bundle());
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(eventName, new Bundle(parameters));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Bundle params = new Bundle(parameters);
        params.putDouble("_valueToSum", valueToSum);
        record(eventName, params);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle params = new Bundle(parameters);
        params.putDouble("_valueToSum", purchaseAmount.doubleValue());
        params.putString("fb_currency", currency.getCurrencyCode());
        record("fb_mobile_purchase", params);
    }

    private static synchronized void record(String eventName, Bundle params) {
        LOGGED_NAMES.add(eventName);
        LOGGED_PARAMS.add(params);
    }
}
