/*
 * Checks a forced update. With updateForceApp set to 1 in the init data, doLogin shows only the
 * update dialog carrying the update log. Its button starts an ACTION_VIEW intent for the download
 * URL and logs "af_update" to AppsFlyer, and the dialog stays showing afterwards.
 */
package com.talvirio.overseas.center.sdk;

import android.app.Dialog;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.talvirio.overseas.center.sdk.dialog.UpdateDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends SdkTestBase {

    @Test
    public void forcedUpdateShowsOnlyTheUpdateDialogWhoseButtonOpensTheDownload() throws Exception {
        // Init data is fetched during startup, so it must be set on the stub server before
        // startSdk.
        server.initData = "{\"updateForceApp\":1,\"updateData\":{\"updateLog\":\"Version 2: new maps\","
                + "\"downloadUrl\":\"https://downloads.example.test/game-2.apk\"}}";
        startSdk();
        // Clears startup tracker records so only this flow's names are checked.
        clearTrackers();
        XoSDK.doLogin();

        Dialog update = latestDialog();
        assertTrue(update instanceof UpdateDialog);
        // Exactly one shown dialog means the login dialog never opened.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("Version 2: new maps", text(update, "xianyugame_id_tv_update_log"));
        click(update, "xianyugame_id_but_update");
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://downloads.example.test/game-2.apk", download.getDataString());
        assertTrue(AppsFlyerLib.TRACKED_NAMES.contains("af_update"));
        assertTrue(update.isShowing());
    }
}
