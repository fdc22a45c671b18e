/*
 * Logs in with Google, calls XoSDK.doLogout, and checks that it clears the session state in
 * DataCenter, signs out of Google and hides the floating icon. A later doLogin must then open a
 * new main dialog instead of logging in again.
 */
package com.talvirio.overseas.center.sdk;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.talvirio.overseas.center.sdk.dialog.MainDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LogoutTest extends SdkTestBase {

    @Test
    public void logoutClearsTheSessionSignsOutOfGoogleAndHidesTheFloatingIcon() throws Exception {
        startSdk();
        MainDialog dialog = openMainDialog();
        logInWithGoogle(dialog);
        View floatIcon = floatingIcon();
        assertEquals(View.VISIBLE, floatIcon.getVisibility());
        assertNotNull(GoogleSignIn.getLastSignedInAccount(activity));

        XoSDK.doLogout();
        // No wait comes before this check: the logout event is already the last one when doLogout
        // returns.
        assertEquals("onLogoutSuccess", events.get(events.size() - 1));
        assertFalse(DataCenter.getInstance().isLogined());
        assertNull(DataCenter.getInstance().getCurrUserBean());
        assertNull(DataCenter.getInstance().getMergeToken());
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
        assertEquals(View.GONE, floatIcon.getVisibility());

        // Nothing is left to log in with automatically: the next doLogin asks again.
        XoSDK.doLogin();
        // The new main dialog must differ from the one used for the Google login and must be
        // showing.
        assertTrue(latestDialog() instanceof MainDialog && latestDialog() != dialog && latestDialog().isShowing());
    }
}
