package com.talvirio.overseas.center.sdk.listener;

import com.facebook.applinks.AppLinkData;

import java.util.Map;

/**
 * Attribution data for the game: Facebook's deferred app link (may be null) and AppsFlyer's
 * conversion and app-open attribution data.
 */
public interface IAppLinkDataListener {

    void onFaceBookAppLinkData(AppLinkData appLinkData);

    void onAFConversionDataSuccess(Map<String, Object> conversionData);

    void onAFConversionDataFail(String errorMessage);

    void onAFAppOpenAttribution(Map<String, String> attributionData);

    void onAFAttributionFailure(String errorMessage);
}
