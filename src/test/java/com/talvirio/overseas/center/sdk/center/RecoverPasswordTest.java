/*
 * Tests the main dialog's "forgot password". The username is typed first, and the recover dialog
 * sends a code to that account's bound phone. A valid code plus a new password changes it, so the
 * old password then fails with -2 and the new one logs in. If no phone is bound, the server
 * refuses to send, and confirming without a sent code is refused with a send-first toast.
 */
package com.talvirio.overseas.center.sdk.center;

import android.app.Dialog;

import com.talvirio.overseas.center.sdk.SdkTestBase;
import com.talvirio.overseas.center.sdk.dialog.RecoveredPwdDialog;
import com.talvirio.stub.backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main dialog's "forgot password". */
public class RecoverPasswordTest extends SdkTestBase {

    @Test
    public void codeToBoundPhoneSetsANewPasswordAndTheOldOneFails() throws Exception {
        BackendServer.Account account = server.addAccount("forgetful1", "oldpass1");
        account.bindMobile = "1";
        account.mobile = "5550101";
        startSdk();
        Dialog main = openMainDialog();
        // The recover dialog works on the account named in the main dialog's username field, so it
        // is typed before tapping forgot password.
        type(main, "ed_main_login_username", "forgetful1");
        click(main, "but_forget_password");
        Dialog recover = latestDialog();
        assertTrue(recover instanceof RecoveredPwdDialog);

        click(recover, "xianyugame_id_uc_send_phone");
        waitForToast(string("xianyugame_uc_code_sent"));
        type(recover, "xianyugame_id_uc_code", server.lastCode("5550101"));
        type(recover, "xianyugame_id_uc_password", "newpass1");
        click(recover, "xianyugame_id_uc_confirm");
        waitForToast(string("xianyugame_uc_pwd_success"));
        assertFalse(recover.isShowing());

        // The old password must now fail with -2 and the new one succeed with the account's xyid.
        enterLogin(main, "forgetful1", "oldpass1");
        waitForEvent("onLoginFailure:-2");
        enterLogin(main, "forgetful1", "newpass1");
        waitForEvent("onLoginSuccess:" + account.xyid);
    }

    @Test
    public void codeToAnUnboundPhoneFailsAndConfirmAsksForACodeFirst() throws Exception {
        BackendServer.Account account = server.addAccount("forgetful2", "oldpass2");
        account.bindEmail = "1";
        account.email = "f2@example.com";
        startSdk();
        Dialog main = openMainDialog();
        type(main, "ed_main_login_username", "forgetful2");
        click(main, "but_forget_password");
        Dialog recover = latestDialog();

        click(recover, "xianyugame_id_uc_send_phone");
        // "Not bound" is the server's answer, so the test waits for the verify request before
        // expecting the toast.
        waitForHit("/ucenter/operate/accountVerify");
        waitForToast("not bound");
        type(recover, "xianyugame_id_uc_code", "123456");
        type(recover, "xianyugame_id_uc_password", "newpass2");
        click(recover, "xianyugame_id_uc_confirm");
        // With no code sent, confirm is refused at once and the send-first toast is already the
        // latest.
        assertEquals(string("xianyugame_uc_send_first"), ShadowToast.getTextOfLatestToast());
        assertTrue(recover.isShowing());
        assertEquals("oldpass2", account.password);
        // No code was issued to the bound email either.
        assertNull(server.lastCode("f2@example.com"));
    }
}
