/*
 * Exercises the Japan-only entry points of XoSDK: lead-code login from the main dialog, lead-code
 * creation, and quick login. Japan is selected by putting AREA_TYPE "japan" into
 * AllocationCenter's config map after startSdk. leadCodeAccount then gives a server account the
 * code and password the tests type. Every result is read from the events the game receives, the
 * requests in server.hits, saved prefs, and the dialogs that are open.
 */
package com.talvirio.overseas.center.sdk;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.talvirio.common.PrefsUtils;
import com.talvirio.overseas.center.sdk.dialog.LeadCodeCreateDialog;
import com.talvirio.overseas.center.sdk.dialog.LeadCodeDialog;
import com.talvirio.overseas.center.sdk.dialog.MainDialog;
import com.talvirio.stub.backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Japan region: lead-code login and creation, quick login. */
public class LeadCodeTest extends SdkTestBase {

    @Test
    public void leadCodeChannelLogsInWithCodeAndPassword() throws Exception {
        BackendServer.Account account = leadCodeAccount();
        Dialog main = openMainDialog();
        Dialog lead = openLeadCodeDialog(main);
        assertTrue(lead instanceof LeadCodeDialog);
        type(lead, "xianyugame_lead_code_login", "LC12345678");
        type(lead, "xianyugame_lead_code_password", "lead123");
        click(lead, "xianyugame_id_but_leadcode_login");
        // A successful lead-code login closes both the lead-code dialog and the main dialog under
        // it.
        waitForEvent("onLoginSuccess:" + account.xyid);
        assertFalse(lead.isShowing());
        assertFalse(main.isShowing());
    }

    @Test
    public void leadCodeCreateShowsAndCopiesCodeAndPassword() throws Exception {
        // A quick login comes first because creating a lead code needs a session; without one, a
        // later test shows that create opens the main dialog.
        startJapan();
        XoSDK.onQuickLogin();
        waitForEvents(1);
        String xyid = DataCenter.getInstance().getMergeXyid();
        XoSDK.onLeadCodeCreate();
        final Dialog create = latestDialog();
        assertTrue(create instanceof LeadCodeCreateDialog);
        type(create, "xianyugame_lead_code_pass", "made123");
        click(create, "xianyugame_id_but_leadcode_create");
        // The panel with the code and password appears only once the server has answered, so the
        // test polls its visibility.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return view(create, "ll_leadcode_account").getVisibility() == View.VISIBLE;
            }
        });
        // The code shown must be the one the server stored in the account's ccore.
        String code = server.account(DataCenter.getInstance().getAccount()).ccore;
        assertEquals(code, text(create, "tv_leadcode_account"));
        assertEquals("made123", text(create, "tv_leadcode_pass"));
        click(create, "but_copy_leadcode_");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains(code) && copied.contains("made123"));

        // The server replaced the account's token: the saved login took the new one, so the
        // game's next login still verifies it without a dialog.
        XoSDK.doLogin();
        // The second event belongs to this doLogin; the first came from the quick login.
        waitForEvents(2);
        assertEquals("onLoginSuccess:" + xyid, events.get(1));
    }

    @Test
    public void quickLoginRegistersOnceThenUsesTheSavedJapanLogin() throws Exception {
        startJapan();
        XoSDK.onQuickLogin();
        waitForEvents(1);
        String xyid = DataCenter.getInstance().getMergeXyid();
        assertEquals("onLoginSuccess:" + xyid, events.get(0));
        assertTrue(server.hits.contains("/ucenter/reg/random"));
        // The saved login JSON must not hold a password.
        assertFalse(PrefsUtils.getStringParam(activity, "loginUserJson", "").contains("password"));

        server.hits.clear();
        XoSDK.onQuickLogin();
        waitForEvents(2);
        assertEquals("onLoginSuccess:" + xyid, events.get(1));
        // The second quick login reuses the saved Japan data through /ucenter/login/general and
        // does not register again.
        assertTrue(server.hits.contains("/ucenter/login/general"));
        assertFalse(server.hits.contains("/ucenter/reg/random"));

        // Saved Japan data of another kind of login is not used: a quick registration again.
        PrefsUtils.setStringParam(activity, "japanloginjson", "{\"regSource\":\"1\"}");
        // With regSource "1" in japanloginjson, the third quick login registers again instead of
        // using it.
        XoSDK.onQuickLogin();
        waitForEvents(3);
        assertTrue(server.hits.contains("/ucenter/reg/random"));
    }

    @Test
    public void quickLoginAfterALeadCodeLoginVerifiesItsSavedToken() throws Exception {
        BackendServer.Account account = leadCodeAccount();
        Dialog lead = openLeadCodeDialog(openMainDialog());
        type(lead, "xianyugame_lead_code_login", "LC12345678");
        type(lead, "xianyugame_lead_code_password", "lead123");
        click(lead, "xianyugame_id_but_leadcode_login");
        waitForEvents(1);

        server.hits.clear();
        XoSDK.onQuickLogin();
        waitForEvents(2);
        assertEquals("onLoginSuccess:" + account.xyid, events.get(1));
        // After a lead-code login, quick login checks the saved token through /ucenter/login/token
        // and neither logs in with a password nor registers.
        assertTrue(server.hits.contains("/ucenter/login/token"));
        assertFalse(server.hits.contains("/ucenter/reg/random"));
    }

    @Test
    public void leadCodeLoginChecksCodeAndPassword() throws Exception {
        leadCodeAccount();
        Dialog lead = openLeadCodeDialog(openMainDialog());
        type(lead, "xianyugame_lead_code_password", "lead123");
        click(lead, "xianyugame_id_but_leadcode_login");
        // With no code typed, a toast asks for one, and the check stops before any request is
        // sent.
        assertEquals(string("xianyugame_login_input_leadcode"), ShadowToast.getTextOfLatestToast());
        assertFalse(server.hits.contains("/ucenter/codeLogin/login"));

        type(lead, "xianyugame_lead_code_login", "LC12345678");
        type(lead, "xianyugame_lead_code_password", "wrong12");
        click(lead, "xianyugame_id_but_leadcode_login");
        // A wrong password fails with -2 before the merged login is tried, and the dialog stays
        // open for another try.
        waitForEvent("onLoginFailure:-2");
        assertFalse(server.hits.contains("/merge/login"));
        assertTrue(lead.isShowing());
    }

    @Test
    public void leadCodeCreateWithoutLoginOpensTheLoginDialog() throws Exception {
        startJapan();
        XoSDK.onLeadCodeCreate();
        assertTrue(latestDialog() instanceof MainDialog);
    }

    @Test
    public void quickLoginAndLeadCodeCreateDoNothingOutsideJapan() throws Exception {
        startSdk();
        XoSDK.onQuickLogin();
        XoSDK.onLeadCodeCreate();
        // Running the main looper lets anything that was posted show before the asserts check that
        // nothing opened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(latestDialog());
        // The Japan quick login marks the session as Japan's before it sends anything.
        assertFalse(DataCenter.getInstance().isJapan());
        // Calling toString on the hits checks for any /ucenter/ path at once.
        assertFalse(server.hits.toString().contains("/ucenter/"));
    }

    /**
     * Japan is set only after startSdk, by writing AREA_TYPE into the config map that start
     * filled.
     */
    private void startJapan() throws Exception {
        startSdk();
        AllocationCenter.getInstance().getConfigMap().put("AREA_TYPE", "japan");
    }

    private BackendServer.Account leadCodeAccount() throws Exception {
        startJapan();
        BackendServer.Account account = server.addAccount("leaduser1", "secret1");
        // ccore and ccorePass are the lead code and its password, the same values the tests type
        // into the dialog.
        account.ccore = "LC12345678";
        account.ccorePass = "lead123";
        return account;
    }

    /** Taps the main dialog's lead-code channel: the lead-code login dialog. */
    private Dialog openLeadCodeDialog(Dialog main) {
        // The channel is found by its label, so this breaks if the string resource
        // xianyugame_uc_leadcode_login changes.
        tapChannel(main, string("xianyugame_uc_leadcode_login"));
        return latestDialog();
    }
}
