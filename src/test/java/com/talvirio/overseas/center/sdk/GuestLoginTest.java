/*
 * Follows the guest channel of the main dialog end to end. First comes a warning; only its confirm
 * registers through /ucenter/reg/random. After that the login succeeds, the main dialog closes,
 * and a tip shows the generated account and password. The tip's button saves a screenshot, and the
 * test checks that screenshot through the media-scanner broadcast it sends.
 */
package com.talvirio.overseas.center.sdk;

import android.content.Intent;

import com.talvirio.overseas.center.sdk.dialog.MainDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.stub.backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuestLoginTest extends SdkTestBase {

    @Test
    public void guestChannelWarnsThenRegistersAndShowsTheAccountTipWithScreenshot() throws Exception {
        startSdk();
        MainDialog dialog = openMainDialog();
        tapChannel(dialog, string("xianyugame_login_guest"));

        // The warning comes first: until it is confirmed, no registration request has been sent.
        XianyuDialog warning = (XianyuDialog) latestDialog();
        assertEquals(string("xianyugame_login_guest_tip_to"), text(warning, "xianyugame_id_tv_message"));
        assertFalse(server.hits.contains("/ucenter/reg/random"));
        click(warning, "xianyugame_id_button_confirm");

        waitForEvents(1);
        assertTrue(server.hits.contains("/ucenter/reg/random"));
        BackendServer.Account account = server.account(DataCenter.getInstance().getAccount());
        // The account the server registered carries regSource "0".
        assertEquals("0", account.regSource);
        assertEquals("onLoginSuccess:" + account.xyid, events.get(0));
        assertFalse(dialog.isShowing());

        XianyuDialog tip = (XianyuDialog) latestDialog();
        assertTrue(tip.isShowing());
        String shown = text(tip, "xianyugame_id_tv_message");
        // The tip must show both the account name and the password the server generated.
        assertTrue(shown, shown.contains(account.account) && shown.contains(account.password));
        assertEquals(string("xianyugame_login_guest_screenshot"), text(tip, "xianyugame_id_button_confirm"));

        click(tip, "xianyugame_id_button_confirm");
        // The last broadcast is the media-scanner request for the saved screenshot, and the file
        // it names must not be empty.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).length() > 0);
    }
}
