/*
 * Drives XoSDK.doLogin with a saved login and checks which server paths it hits. When a saved
 * login is verified or replayed, no dialog shows; when it fails, the main dialog opens again. The
 * tests log in first through the SdkTestBase helpers so that a saved login exists, and they clear
 * events and server.hits before each doLogin so the asserts see only that call.
 */
package com.talvirio.overseas.center.sdk;

import android.app.Dialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.talvirio.overseas.center.sdk.dialog.MainDialog;
import com.talvirio.stub.backend.BackendServer;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AutoLoginTest extends SdkTestBase {

    /**
     * Comparing with old keeps the dialog that was already open from satisfying the wait; only a
     * newly opened, showing MainDialog ends it.
     */
    private MainDialog waitForNewMainDialog(final Dialog old) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return latestDialog() instanceof MainDialog && latestDialog() != old && latestDialog().isShowing();
            }
        });
        return (MainDialog) latestDialog();
    }

    @Test
    public void savedLoginIsVerifiedOrReplayedWithoutADialog() throws Exception {
        BackendServer.Account player = server.addAccount("player_one", "secret123");
        startSdk();
        logIn(player);
        Dialog first = latestDialog();

        // Saved own login: its token is verified, no dialog opens.
        events.clear();
        server.hits.clear();
        XoSDK.doLogin();
        waitForEvent("onLoginSuccess:" + player.xyid);
        // A saved own login goes token check then merged login, and never resends the password
        // through /ucenter/login/general.
        assertTrue(server.hits.contains("/ucenter/login/token") && server.hits.contains("/merge/login"));
        assertFalse(server.hits.contains("/ucenter/login/general"));
        assertTrue(showingDialogs().isEmpty());

        // A token the server no longer knows: failure, and the main dialog opens again.
        player.token = "expired-token";
        events.clear();
        XoSDK.doLogin();
        waitForEvent("onLoginFailure:-2");
        // The first dialog is the one logIn used, so a different MainDialog proves that the
        // failure opened a new one.
        MainDialog reopened = waitForNewMainDialog(first);

        // Saved Google login: replayed to the merged login, no sign-in screen.
        logInWithGoogle(reopened);
        events.clear();
        server.hits.clear();
        XoSDK.doLogin();
        waitForEvents(1);
        assertTrue(events.get(0).startsWith("onLoginSuccess:"));
        assertTrue(server.hits.contains("/merge/login"));
        // No /ucenter/ path at all: a Google login is replayed straight to /merge/login, and a
        // null started-for-result activity shows that no Google sign-in screen was launched.
        assertFalse(server.hits.toString().contains("/ucenter/"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(showingDialogs().isEmpty());
    }

    @Test
    public void replayedThirdPartyLoginThatFailsSignsOutAndReopensTheMainDialog() throws Exception {
        startSdk();
        MainDialog first = openMainDialog();
        logInWithGoogle(first);
        assertNotNull(GoogleSignIn.getLastSignedInAccount(activity));

        // With the server down the replay fails with -1 rather than the -2 of a rejected token,
        // and the SDK then signs out of Google.
        server.stop();
        events.clear();
        XoSDK.doLogin();
        waitForEvent("onLoginFailure:-1");
        waitForNewMainDialog(first);
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
        // Restarted on the same stub.port, so the field points at a live server again for whatever
        // runs after this test.
        server = BackendServer.start(Integer.getInteger("stub.port"));
    }
}
