/*
 * Tests the main dialog's register page. A confirm mismatch, a bad name or a bad password shows a
 * fail dialog and sends no /ucenter request. A taken name reports onLoginFailure:-2 and never logs
 * in. A new name registers, logs in, fires registration trackers rather than login ones and is
 * saved as the only account in the list. A separate test checks that an existing account's login
 * fires login trackers.
 */
package com.talvirio.overseas.center.sdk;

import android.app.Dialog;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvirio.overseas.center.sdk.dialog.MainDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends SdkTestBase {

    private MainDialog openRegisterPage() {
        MainDialog dialog = openMainDialog();
        // This button switches the main dialog to its register page.
        click(dialog, "but_main_view_reglist");
        return dialog;
    }

    private void register(MainDialog dialog, String account, String password, String confirm) {
        type(dialog, "ed_main_regist_username", account);
        type(dialog, "ed_main_regist_password", password);
        type(dialog, "ed_main_regist_repassword", confirm);
        click(dialog, "but_main_regist_entry");
    }

    /** The fail dialog's text; closes it. */
    private String failTip() {
        Dialog tip = latestDialog();
        assertTrue(tip instanceof XianyuDialog);
        String text = text(tip, "xianyugame_id_tv_message");
        // Closing the tip keeps the next fail dialog as latestDialog.
        click(tip, "xianyugame_id_button_confirm");
        return text;
    }

    @Test
    public void newAccountLogsInAsARegistration() throws Exception {
        startSdk();
        clearTrackers();
        server.addAccount("taken_name", "secret123");
        MainDialog dialog = openRegisterPage();

        // A confirm that differs from the password is caught on the device, so no registration
        // request is sent.
        register(dialog, "new_player", "secret123", "secret124");
        assertEquals(string("xianyugame_verify_password_confirm_tip"), failTip());
        assertFalse(server.hits.contains("/ucenter/reg/general"));

        register(dialog, "taken_name", "secret123", "secret123");
        // The backend answers a taken name with code -2, and the SDK stops before /merge/login.
        waitForEvent("onLoginFailure:-2");
        assertFalse(server.hits.contains("/merge/login"));

        register(dialog, "new_player", "secret123", "secret123");
        // server.account is null until the backend has registered the name, so it is checked first
        // before its xyid is read.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.account("new_player") != null
                        && events.contains("onLoginSuccess:" + server.account("new_player").xyid);
            }
        });
        assertFalse(dialog.isShowing());
        assertTrue(AppsFlyerLib.TRACKED_NAMES.contains("af_complete_registration"));
        assertFalse(AppsFlyerLib.TRACKED_NAMES.contains("af_login"));
        assertTrue(FirebaseAnalytics.LOGGED_NAMES.contains(FirebaseAnalytics.Event.SIGN_UP));
        assertTrue(AppEventsLogger.LOGGED_NAMES.contains("fb_mobile_complete_registration"));
        // Only new_player is saved; the failed taken_name attempt left no entry.
        assertEquals(Arrays.asList("new_player"), UtilTools.getAccountList());
    }

    @Test
    public void registerPageRejectsBadFormatsWithAFailDialogAndSendsNothing() throws Exception {
        startSdk();
        MainDialog dialog = openRegisterPage();
        register(dialog, "abc", "secret123", "secret123");
        assertEquals(string("xianyugame_verify_username_format_tip"), failTip());
        register(dialog, "new_player", "bad_pw1", "bad_pw1");
        assertEquals(string("xianyugame_verify_password_format_tip"), failTip());
        // The toString check covers every /ucenter path, not only registration.
        assertFalse(server.hits.toString().contains("/ucenter/"));
    }

    @Test
    public void loginOfAnAccountMergedBeforeIsReportedAsALogin() throws Exception {
        startSdk();
        clearTrackers();
        logIn(server.addAccount("old_player", "secret123"));
        assertTrue(AppsFlyerLib.TRACKED_NAMES.contains("af_login"));
        assertFalse(AppsFlyerLib.TRACKED_NAMES.contains("af_complete_registration"));
        assertTrue(FirebaseAnalytics.LOGGED_NAMES.contains("login"));
    }
}
