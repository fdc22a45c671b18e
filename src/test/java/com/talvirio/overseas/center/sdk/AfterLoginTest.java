/*
 * Checks what the SDK shows after a successful login, against the local BackendServer: the ad
 * popup built from the server's init data, and the floating icon. Each test sets any initData
 * before startSdk, logs a player in through the SdkTestBase helpers, then finds dialog views by
 * their resource names. The ad test also follows the ad into the started activity and into the
 * AppsFlyer events tracked for its view and click.
 */
package com.talvirio.overseas.center.sdk;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.appsflyer.AppsFlyerLib;
import com.talvirio.overseas.center.sdk.dialog.ADPopwindowDialog;
import com.talvirio.overseas.center.sdk.dialog.CustomerCenterDialog;
import com.talvirio.overseas.center.sdk.dialog.LoginingDialog;
import com.talvirio.stub.backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the SDK shows once a login succeeds: the ad popup and the floating icon. */
public class AfterLoginTest extends SdkTestBase {

    @Test
    public void adPopsUpAfterLoginWithItsPictureAndReportsViewAndClick() throws Exception {
        // As on a phone: download checks that external storage is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // adStatus 1 with adData: the popup's title comes from adTitle, its picture is downloaded
        // from adUrl on the local server, and a click opens adJumpUrl.
        server.initData = "{\"adStatus\":1,\"adData\":{\"adType\":\"1\",\"adTitle\":\"Summer event\","
                + "\"adJumpUrl\":\"https://event.example.test/summer\",\"adUrl\":\"" + server.adPictureUrl() + "\"}}";
        startSdk();
        // Cleared after start, so the af_ad_view and af_ad_click looked up below come from this
        // login and its ad.
        clearTrackers();
        BackendServer.Account player = server.addAccount("player01", "secret01");
        logIn(player);

        Dialog ad = latestDialog();
        assertTrue(ad instanceof ADPopwindowDialog);
        assertEquals("Summer event", text(ad, "xianyugame_id_tv_ad_title"));
        final ImageView picture = (ImageView) view(ad, "xianyugame_id_iv_ad");
        // The picture arrives after a download, so the test polls until the view holds a
        // BitmapDrawable before reading its size.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return picture.getDrawable() instanceof BitmapDrawable;
            }
        });
        Bitmap fetched = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // Matching the server's width and height shows that the bitmap is the picture fetched from
        // adUrl.
        assertEquals(BackendServer.AD_PICTURE_WIDTH, fetched.getWidth());
        assertEquals(BackendServer.AD_PICTURE_HEIGHT, fetched.getHeight());
        // TRACKED_VALUES runs parallel to TRACKED_NAMES, so the index of the first af_ad_view also
        // picks out its parameters, whose af_customer_user_id must be the player's xyid.
        int view = AppsFlyerLib.TRACKED_NAMES.indexOf("af_ad_view");
        assertEquals(player.xyid, AppsFlyerLib.TRACKED_VALUES.get(view).get("af_customer_user_id"));
        // One click must do three things: start an ACTION_VIEW intent for adJumpUrl, track
        // af_ad_click and dismiss the popup.
        click(ad, "xianyugame_id_iv_ad");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://event.example.test/summer", page.getDataString());
        assertTrue(AppsFlyerLib.TRACKED_NAMES.contains("af_ad_click"));
        assertFalse(ad.isShowing());
    }

    @Test
    public void adStatusWithoutAdDataFinishesTheLoginWithoutAPopup() throws Exception {
        // adStatus 1 without adData: the login must still finish, leaving neither the ad popup nor
        // the LoginingDialog showing, and the floating icon visible.
        server.initData = "{\"adStatus\":1}";
        startSdk();
        logIn(server.addAccount("player01", "secret01"));
        for (Dialog dialog : showingDialogs()) {
            assertFalse(dialog instanceof ADPopwindowDialog || dialog instanceof LoginingDialog);
        }
        assertEquals(View.VISIBLE, floatingIcon().getVisibility());
    }

    @Test
    public void floatingIconShownAfterLoginOpensUserCenterAndHidesOnLogout() throws Exception {
        startSdk();
        logIn(server.addAccount("player01", "secret01"));
        Button icon = floatingIcon();
        assertEquals(View.VISIBLE, icon.getVisibility());

        icon.performClick();
        assertTrue(latestDialog() instanceof CustomerCenterDialog);
        // Logout sets the icon to GONE, which is stricter than INVISIBLE.
        XoSDK.doLogout();
        assertEquals(View.GONE, icon.getVisibility());
    }
}
