package com.talvirio.overseas.center.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.talvirio.overseas.center.sdk.dialog.MainDialog;
import com.talvirio.stub.backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AutoLoginTest extends SdkTestBase {

    /** Taps "Google" in the main dialog's channel list and answers the sign-in screen. */
    private void googleLogin(MainDialog dialog) throws Exception {
        ((GridView) view(dialog, "xianyugame_login_channel_list")).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        Intent result = new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-1").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "g-token")
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "G Player");
        XoSDK.onActivityResult(signIn.requestCode, Activity.RESULT_OK, result);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return events.size() == 1 && events.get(0).startsWith("onLoginSuccess:");
            }
        });
    }

    private MainDialog waitForNewMainDialog(final Dialog old) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return latestDialog() instanceof MainDialog && latestDialog() != old && latestDialog().isShowing();
            }
        });
        return (MainDialog) latestDialog();
    }

    private static void assertNoDialogShows() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.toString(), dialog.isShowing());
        }
    }

    @Test
    public void job04_savedLoginIsVerifiedOrReplayedWithoutADialog() throws Exception {
        BackendServer.Account player = server.addAccount("player_one", "secret123");
        startSdk();
        XoSDK.doLogin();
        MainDialog first = (MainDialog) latestDialog();
        type(first, "ed_main_login_username", "player_one");
        type(first, "ed_main_login_password", "secret123");
        click(first, "but_main_login_entry");
        waitForEvent("onLoginSuccess:" + player.xyid);

        // Saved own login: its token is verified, no dialog opens.
        events.clear();
        server.hits.clear();
        XoSDK.doLogin();
        waitForEvent("onLoginSuccess:" + player.xyid);
        assertTrue(server.hits.contains("/ucenter/login/token") && server.hits.contains("/merge/login"));
        assertFalse(server.hits.contains("/ucenter/login/general"));
        assertNoDialogShows();

        // A token the server no longer knows: failure, and the main dialog opens again.
        player.token = "expired-token";
        events.clear();
        XoSDK.doLogin();
        waitForEvent("onLoginFailure:-2");
        MainDialog reopened = waitForNewMainDialog(first);

        // Saved Google login: replayed to the merged login, no sign-in screen.
        events.clear();
        googleLogin(reopened);
        events.clear();
        server.hits.clear();
        XoSDK.doLogin();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return events.size() == 1 && events.get(0).startsWith("onLoginSuccess:");
            }
        });
        assertTrue(server.hits.contains("/merge/login"));
        assertFalse(server.hits.toString().contains("/ucenter/"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNoDialogShows();
    }

    @Test
    public void replayedThirdPartyLoginThatFailsSignsOutAndReopensTheMainDialog() throws Exception {
        startSdk();
        XoSDK.doLogin();
        MainDialog first = (MainDialog) latestDialog();
        googleLogin(first);
        assertNotNull(GoogleSignIn.getLastSignedInAccount(activity));

        server.stop();
        events.clear();
        XoSDK.doLogin();
        waitForEvent("onLoginFailure:-1");
        waitForNewMainDialog(first);
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
        server = BackendServer.start(Integer.getInteger("stub.port"));
    }
}
