/*
 * Tests role-event reporting. uploadPlayInfo rejects a null role or a role without a type through
 * the listener's onFailure. A typed role posts once to "/merge/dot" and is mapped to event names
 * for AppsFlyer, Facebook and Firebase, whose classes record names in static lists.
 * DataUploadCenter.setRole passes an unknown type through unchanged to each of the three trackers.
 */
package com.talvirio.overseas.center.sdk;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvirio.overseas.center.sdk.bean.RoleInfo;
import com.talvirio.overseas.center.sdk.listener.UploadPlayInfoListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Game events and DataUploadCenter's event names. */
public class UploadPlayInfoTest extends SdkTestBase {

    /** The names AppsFlyer, Facebook and Firebase recorded last. */
    private static List<String> lastNames() {
        // Gives one entry per tracker, in the order AppsFlyer, Facebook, Firebase; a tracker that
        // recorded nothing gives null.
        return Arrays.asList(last(AppsFlyerLib.TRACKED_NAMES), last(AppEventsLogger.LOGGED_NAMES),
                last(FirebaseAnalytics.LOGGED_NAMES));
    }

    private static String last(List<String> names) {
        // Returns the last recorded name, or null for an empty list; for example, ["a","b"] gives
        // "b".
        return names.isEmpty() ? null : names.get(names.size() - 1);
    }

    @Test
    public void uploadPlayInfoReachesTheServerAndTheTrackersOrFailsWithoutRoleOrType() throws Exception {
        startSdk();
        clearTrackers();
        // Startup hits are cleared so the single "/merge/dot" count below covers only this test's
        // calls.
        server.hits.clear();
        final List<String> failures = new ArrayList<>();
        UploadPlayInfoListener listener = new UploadPlayInfoListener() {
            public void onFailure(String msg) {
                failures.add(msg);
            }
        };
        XoSDK.uploadPlayInfo(null, listener);
        XoSDK.uploadPlayInfo(new RoleInfo(), listener);
        // Each invalid call fails once, and neither reaches the server, since the count of
        // "/merge/dot" ends at exactly one.
        assertEquals(2, failures.size());

        RoleInfo role = new RoleInfo(RoleInfo.TYPE_CREATE_ROLE);
        role.setRoleID("role-9");
        role.setRoleName("Hero");
        XoSDK.uploadPlayInfo(role, listener);
        waitForHit("/merge/dot");
        assertEquals(1, Collections.frequency(server.hits, "/merge/dot"));
        // The failure count is unchanged, so the valid role caused no failure.
        assertEquals(2, failures.size());
        assertEquals("af_create_role", last(AppsFlyerLib.TRACKED_NAMES));
        // Facebook's list must hold exactly these two names in this order after a create-role
        // event.
        assertEquals(Arrays.asList("fb_create_role", "fb_mobile_add_payment_info"), AppEventsLogger.LOGGED_NAMES);
        assertEquals("create_role", last(FirebaseAnalytics.LOGGED_NAMES));
        // The role id reaches Firebase as the achievement_id parameter of its first logged event.
        assertEquals("role-9", FirebaseAnalytics.LOGGED_PARAMS.get(0).getString("achievement_id"));
    }

    @Test
    public void setRolePassesAnUnknownTypeOnToEachTracker() throws Exception {
        startSdk();
        clearTrackers();
        DataUploadCenter.getInstance().setRole(new RoleInfo("xy_guild_joined"));
        assertEquals(Arrays.asList("xy_guild_joined", "xy_guild_joined", "xy_guild_joined"), lastNames());
    }
}
