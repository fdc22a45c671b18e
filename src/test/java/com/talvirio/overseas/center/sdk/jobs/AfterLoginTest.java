package com.talvirio.overseas.center.sdk.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.appsflyer.AppsFlyerLib;
import com.talvirio.overseas.center.sdk.SdkTestBase;
import com.talvirio.overseas.center.sdk.XoSDK;
import com.talvirio.overseas.center.sdk.dialog.ADPopwindowDialog;
import com.talvirio.overseas.center.sdk.dialog.CustomerCenterDialog;
import com.talvirio.stub.backend.BackendServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the SDK shows once a login succeeds: the ad popup (job 27) and the floating icon (job 28). */
public class AfterLoginTest extends SdkTestBase {

    @Test
    public void job27_adPopsUpAfterLoginAndReportsViewAndClick() throws Exception {
        server.initData = "{\"adStatus\":1,\"adData\":{\"adType\":\"1\",\"adTitle\":\"Summer event\","
                + "\"adJumpUrl\":\"https://event.example.test/summer\",\"adUrl\":\"\"}}";
        startSdk();
        clearTrackers();
        BackendServer.Account player = server.addAccount("player01", "secret01");
        logIn(player);

        Dialog ad = latestDialog();
        assertTrue(ad instanceof ADPopwindowDialog);
        assertEquals("Summer event", text(ad, "xianyugame_id_tv_ad_title"));
        int view = AppsFlyerLib.TRACKED_NAMES.indexOf("af_ad_view");
        assertEquals(player.xyid, AppsFlyerLib.TRACKED_VALUES.get(view).get("af_customer_user_id"));
        click(ad, "xianyugame_id_iv_ad");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://event.example.test/summer", page.getDataString());
        assertTrue(AppsFlyerLib.TRACKED_NAMES.contains("af_ad_click"));
        assertFalse(ad.isShowing());
    }

    @Test
    public void job28_floatingIconShownAfterLoginOpensUserCenterAndHidesOnLogout() throws Exception {
        startSdk();
        logIn(server.addAccount("player01", "secret01"));
        Button icon = floatingIcon();
        assertEquals(View.VISIBLE, icon.getVisibility());

        icon.performClick();
        assertTrue(latestDialog() instanceof CustomerCenterDialog);
        XoSDK.doLogout();
        assertEquals(View.GONE, icon.getVisibility());
    }
}
