/*
 * Registers a game listener on DataCenter before the SDK starts, then checks that both attribution
 * answers reach it: the AppsFlyer conversion reported as Organic, and a Facebook deferred app link
 * that is null.
 */
package com.talvirio.overseas.center.sdk;

import com.facebook.applinks.AppLinkData;
import com.talvirio.overseas.center.sdk.facilitators.AppLinkDataAdapter;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

public class AttributionTest extends SdkTestBase {

    @Test
    public void organicConversionAndNoDeferredLinkReachTheGame() throws Exception {
        // The game sets its listener before the SDK's application start, whose services answer later.
        DataCenter.getInstance().setXianyuAppLinkDataListener(new AppLinkDataAdapter() {
            public void onFaceBookAppLinkData(AppLinkData appLinkData) {
                events.add("facebook:" + appLinkData);
            }

            public void onAFConversionDataSuccess(Map<String, Object> conversionData) {
                events.add("appsflyer:" + conversionData.get("af_status"));
            }
        });
        startSdk();
        // The two answers can arrive in either order, so the test waits for a count of two and
        // then uses contains; "facebook:null" is a null AppLinkData joined to the string.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return events.size() == 2;
            }
        });
        assertTrue(events.contains("appsflyer:Organic"));
        assertTrue(events.contains("facebook:null"));
    }
}
