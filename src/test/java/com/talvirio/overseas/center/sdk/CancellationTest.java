/*
 * Checks XoSDK.onCancellationAccount for a logged-in player. A success removes the account through
 * /merge/remove and clears the session, the saved login JSON, the account list and its saved
 * token. A refusal is reported to the game with the server's code and leaves all of that in place.
 */
package com.talvirio.overseas.center.sdk;

import com.talvirio.common.PrefsUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;
import com.talvirio.stub.backend.BackendServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Deleting the account. */
public class CancellationTest extends SdkTestBase {

    @Test
    public void deleteAccountRemovesItOnTheServerClearsLocalDataAndTellsTheGame() throws Exception {
        startSdk();
        logIn(server.addAccount("leaver01", "secret01"));
        assertTrue(UtilTools.getAccountList().contains("leaver01"));
        // The result reaches the game only through the events list, so each test waits for its
        // named event before checking state.
        XoSDK.onCancellationAccount();
        waitForEvent("onCancellationAccountSuccess");
        assertTrue(server.hits.contains("/merge/remove"));
        // The account is gone from the server too, not just from the device.
        assertNull(server.account("leaver01"));
        assertFalse(DataCenter.getInstance().isLogined());
        assertNull(DataCenter.getInstance().getMergeXyid());
        assertEquals("", PrefsUtils.getStringParam(activity, "loginUserJson", ""));
        assertFalse(UtilTools.getAccountList().contains("leaver01"));
        assertEquals("", UtilTools.getTokenByAccount("leaver01"));
    }

    @Test
    public void aRefusedDeleteIsReportedAndKeepsTheLogin() throws Exception {
        startSdk();
        logIn(server.addAccount("stayer01", "secret01"));
        // A restarted server has no session: /merge/remove answers "1005".
        server.stop();
        // Restarted on the same port: the SDK still reaches it, but the login session it held is
        // gone.
        server = BackendServer.start(Integer.getInteger("stub.port"));
        XoSDK.onCancellationAccount();
        waitForEvent("onCancellationAccountFailure:1005");
        // After a refusal the login, the saved account and loginUserJson all stay as they were.
        assertTrue(DataCenter.getInstance().isLogined());
        assertTrue(UtilTools.getAccountList().contains("stayer01"));
        assertFalse(PrefsUtils.getStringParam(activity, "loginUserJson", "").isEmpty());
    }
}
