/*
 * Stand-in for the AppsFlyer Android SDK's (5.x) AppsFlyerLib: instead of sending to AppsFlyer it records each
 * tracked event where a test can read it (TRACKED_NAMES, and TRACKED_VALUES at the same index). It attributes the
 * install as organic: startTracking tells the listener given to init, and registerConversionListener tells its
 * own, {"af_status":"Organic","is_first_launch":true} on the main thread. Its other setters have nothing to do here.
 */
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {

    public static final List<String> TRACKED_NAMES = new ArrayList<>();
    public static final List<Map<String, Object>> TRACKED_VALUES = new ArrayList<>();

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerConversionListener mConversionListener;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        mConversionListener = conversionListener;
        return this;
    }

    public void setImeiData(String imei) {
    }

    public void setAndroidIdData(String androidId) {
    }

    public void startTracking(Context context) {
        reportOrganic(mConversionListener);
    }

    public void setDebugLog(boolean debugLog) {
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        synchronized (AppsFlyerLib.class) {
            TRACKED_NAMES.add(eventName);
            TRACKED_VALUES.add(new HashMap<>(eventValues));
        }
    }

    public void setCustomerUserId(String id) {
    }

    /** A random id made on first use and kept in the app's preferences. */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-stub", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void setUserEmails(String... emails) {
    }

    public void setCurrencyCode(String currencyCode) {
    }

    /** No deep link opened this activity, so there is nothing to send. */
    public void sendDeepLinkData(Activity activity) {
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener conversionListener) {
        reportOrganic(conversionListener);
    }

    private static void reportOrganic(final AppsFlyerConversionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> data = new HashMap<>();
                data.put("af_status", "Organic");
                data.put("is_first_launch", true);
                listener.onConversionDataSuccess(data);
            }
        });
    }
}
