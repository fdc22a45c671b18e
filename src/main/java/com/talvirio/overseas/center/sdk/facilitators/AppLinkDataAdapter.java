/*
 * Does nothing on its own: every IAppLinkDataListener callback, for Facebook app-link data and the
 * AF conversion and attribution results and failures, has an empty body, so a caller can subclass
 * it and override only the callbacks it needs.
 */
package com.talvirio.overseas.center.sdk.facilitators;

import com.facebook.applinks.AppLinkData;
import com.talvirio.overseas.center.sdk.listener.IAppLinkDataListener;

import java.util.Map;

public class AppLinkDataAdapter implements IAppLinkDataListener {

    @Override
    public void onFaceBookAppLinkData(AppLinkData appLinkData) {
    }

    @Override
    public void onAFConversionDataSuccess(Map<String, Object> conversionData) {
    }

    @Override
    public void onAFConversionDataFail(String errorMessage) {
    }

    @Override
    public void onAFAppOpenAttribution(Map<String, String> attributionData) {

    }

    @Override
    public void onAFAttributionFailure(String errorMessage) {

    }

}
