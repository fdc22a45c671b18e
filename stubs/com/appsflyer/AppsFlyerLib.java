/*
 * Stand-in for the AppsFlyer Android SDK's (5.x) AppsFlyerLib: instead of sending to AppsFlyer it records each
 * tracked event where a test can read it (TRACKED_NAMES, and TRACKED_VALUES at the same index). It attributes the
 * install as organic: startTracking tells the listener given to init, and registerConversionListener tells its
 * own, {"af_status":"Organic","is_first_launch":true} on the main thread. The other setters store their values.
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
import java.util.Random;

public class AppsFlyerLib {

    public static final List<String> TRACKED_NAMES = new ArrayList<>();
    public static final List<Map<String, Object>> TRACKED_VALUES = new ArrayList<>();

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String mDevKey;
    private AppsFlyerConversionListener mConversionListener;
    private String mImei;
    private String mAndroidId;
    private boolean mDebugLog;
    private String mCustomerUserId;
    private String[] mUserEmails;
    private String mCurrencyCode;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        mDevKey = devKey;
        mConversionListener = conversionListener;
        return this;
    }

    public void setImeiData(String imei) {
        mImei = imei;
    }

    public void setAndroidIdData(String androidId) {
        mAndroidId = androidId;
    }

    public void startTracking(Context context) {
        reportOrganic(mConversionListener);
    }

    public void setDebugLog(boolean debugLog) {
        mDebugLog = debugLog;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        synchronized (AppsFlyerLib.class) {
            TRACKED_NAMES.add(eventName);
            TRACKED_VALUES.add(eventValues == null ? new HashMap<String, Object>() : new HashMap<>(eventValues));
        }
    }

    public void setCustomerUserId(String id) {
        mCustomerUserId = id;
    }

    /** A random id made on first use and kept in the app's preferences. */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-stub", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + (new Random().nextLong() & Long.MAX_VALUE);
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void setUserEmails(String... emails) {
        mUserEmails = emails;
    }

    public void setCurrencyCode(String currencyCode) {
        mCurrencyCode = currencyCode;
    }

    /** No deep link opened this activity, so there is nothing to send. */
    public void sendDeepLinkData(Activity activity) {
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener conversionListener) {
        reportOrganic(conversionListener);
    }

    private static void reportOrganic(final AppsFlyerConversionListener listener) {
        if (listener == null) {
            return;
        }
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
