/*
 * Robolectric tests of account login through MainDialog against a stub backend. Each test seeds
 * the BackendServer, starts the SDK and drives the dialog with SdkTestBase's helpers. It then
 * checks the recorded server hits, game events, saved login history and tokens, and which dialogs
 * are still showing. The tests cover format checks, a failed and a successful login, history order
 * with token login, and removing entries from the history popup.
 */
package com.talvirio.overseas.center.sdk;

import android.app.Dialog;
import android.view.View;
import android.widget.ListPopupWindow;

import com.talvirio.overseas.center.sdk.dialog.MainDialog;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;
import com.talvirio.stub.backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountLoginTest extends SdkTestBase {

    @Test
    public void accountLoginThroughTheMainDialog() throws Exception {
        BackendServer.Account player = server.addAccount("player_one", "secret123");
        startSdk();
        MainDialog dialog = openMainDialog();

        // A space is not allowed in an account name, so only a toast appears.
        enterLogin(dialog, "player one", "secret123");
        assertEquals(string("xianyugame_verify_username_format_tip"), ShadowToast.getTextOfLatestToast());
        // Five characters fails the 6 to 20 character password rule.
        enterLogin(dialog, "player_one", "12345");
        assertEquals(string("xianyugame_verify_password_format_tip"), ShadowToast.getTextOfLatestToast());
        // Neither format check reaches the server, since no /ucenter/ path was requested.
        assertFalse(server.hits.toString().contains("/ucenter/"));

        enterLogin(dialog, "player_one", "wrong123");
        // A wrong password fails with code -2. The password field is cleared, the /merge/login
        // step is skipped and the dialog stays open.
        waitForEvent("onLoginFailure:-2");
        assertEquals("", text(dialog, "ed_main_login_password"));
        assertFalse(server.hits.contains("/merge/login"));
        assertEquals(Arrays.<Dialog>asList(dialog), showingDialogs());

        enterLogin(dialog, "player_one", "secret123");
        // Success goes through /merge/login, closes every dialog, and saves the account and its
        // token in the history.
        waitForEvent("onLoginSuccess:" + player.xyid);
        assertTrue(server.hits.contains("/merge/login"));
        assertTrue(DataCenter.getInstance().isLogined());
        assertTrue(showingDialogs().isEmpty());
        assertEquals(Arrays.asList("player_one"), UtilTools.getAccountList());
        assertEquals(player.token, UtilTools.getTokenByAccount("player_one"));
    }

    @Test
    public void secondDoLoginWhileTheMainDialogShowsOpensNoOther() throws Exception {
        startSdk();
        MainDialog dialog = openMainDialog();
        // A second doLogin while the dialog is showing reuses that dialog instead of opening
        // another.
        XoSDK.doLogin();
        assertTrue(latestDialog() == dialog);
    }

    @Test
    public void historyIsMostRecentFirstAndItsSavedTokenLogsInWithoutPassword() throws Exception {
        BackendServer.Account first = server.addAccount("first_user", "secret123");
        startSdk();
        logIn(first);
        XoSDK.doLogout();
        logIn(server.addAccount("second_user", "secret123"));
        XoSDK.doLogout();
        // updateAccountList moves each login to the front, so the later account comes first.
        assertEquals(Arrays.asList("second_user", "first_user"), UtilTools.getAccountList());

        // The login page offers the most recent account with its saved token in place of a password.
        MainDialog dialog = openMainDialog();
        assertEquals("second_user", text(dialog, "ed_main_login_username"));
        assertEquals("XHHDSDKPWD", text(dialog, "ed_main_login_password"));

        // Choosing the older one from the history list and logging in sends its token, no password.
        click(dialog, "ed_main_login_expand");
        historyRow(1).performClick();
        assertEquals("first_user", text(dialog, "ed_main_login_username"));
        // The placeholder stays in the password field when another account with a saved token is
        // picked from the history.
        assertEquals("XHHDSDKPWD", text(dialog, "ed_main_login_password"));
        // Clearing hits and events keeps this login's requests apart from the earlier ones.
        server.hits.clear();
        events.clear();
        click(dialog, "but_main_login_entry");
        waitForEvent("onLoginSuccess:" + first.xyid);
        // The token endpoint is used and the general password endpoint is not.
        assertTrue(server.hits.contains("/ucenter/login/token"));
        assertFalse(server.hits.contains("/ucenter/login/general"));
        // Logging in with the older account moves it back to the front.
        assertEquals(Arrays.asList("first_user", "second_user"), UtilTools.getAccountList());
    }

    @Test
    public void removingShownHistoryEntriesDropsThemAndRefillsTheNextAccount() throws Exception {
        startSdk();
        // Seeding through updateAccountList leaves the last one added first: newest, middle,
        // oldest. Only newest_user gets a token.
        UtilTools.updateAccountList("oldest_user");
        UtilTools.updateAccountList("middle_user");
        UtilTools.updateAccountList("newest_user");
        UtilTools.saveUserTokenAndXyid("newest_user", "token-newest", "200003");
        MainDialog dialog = openMainDialog();

        // Each removal from the open list drops the account and its token; the next account takes
        // the removed one's place in the name field.
        click(dialog, "ed_main_login_expand");
        // The popup is kept so its row count and showing state can be checked after the rows
        // change.
        ListPopupWindow list = ShadowListPopupWindow.getLatestListPopupWindow();
        removeIcon(historyRow(0)).performClick();
        assertEquals("", UtilTools.getTokenByAccount("newest_user"));
        assertEquals("middle_user", text(dialog, "ed_main_login_username"));
        // middle_user has no saved token, so the password field is empty instead of showing the
        // placeholder.
        assertEquals("", text(dialog, "ed_main_login_password"));

        // Each removal shrinks the open list by one row: three, then two, then one.
        assertEquals(2, list.getListView().getAdapter().getCount());
        removeIcon(historyRow(0)).performClick();
        assertEquals(Arrays.asList("oldest_user"), UtilTools.getAccountList());
        assertEquals("oldest_user", text(dialog, "ed_main_login_username"));

        // Removing the last one empties the name field and closes the list.
        assertEquals(1, list.getListView().getAdapter().getCount());
        removeIcon(historyRow(0)).performClick();
        assertTrue(UtilTools.getAccountList().isEmpty());
        assertEquals("", text(dialog, "ed_main_login_username"));
        // With no history left, the expand button is hidden.
        assertEquals(View.GONE, view(dialog, "ed_main_login_expand").getVisibility());
        assertFalse(list.isShowing());
    }

    /** A row of the login page's open history list, built by its own adapter. */
    private static View historyRow(int position) {
        ListPopupWindow list = ShadowListPopupWindow.getLatestListPopupWindow();
        // Passing null as convertView makes the adapter build a new row on each call, so rows are
        // fetched again after each removal.
        return list.getListView().getAdapter().getView(position, null, list.getListView());
    }

    private static View removeIcon(View row) {
        // Finds the row's remove icon by resource name, because the SDK's ids are resolved at run
        // time.
        return row.findViewById(ResourceUtils.getId(row.getContext(),
                "xianyugame_id_iv_history_remove"));
    }
}
