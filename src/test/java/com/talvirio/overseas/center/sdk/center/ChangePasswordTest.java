/*
 * Tests changing the password from the user center's row. With an email bound, the change dialog
 * hides the phone option and sends a code to the email. Entering that code and a new password
 * updates the stub account and closes the dialog. With neither phone nor email bound, only a tip
 * dialog shows and no code request is made.
 */
package com.talvirio.overseas.center.sdk.center;

import android.app.Dialog;
import android.view.View;

import com.talvirio.overseas.center.sdk.SdkTestBase;
import com.talvirio.overseas.center.sdk.dialog.ChangePwdDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.stub.backend.BackendServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Change the password from the user center's row. */
public class ChangePasswordTest extends SdkTestBase {

    @Test
    public void codeToTheBoundEmailAndANewPasswordChangeIt() throws Exception {
        BackendServer.Account account = server.addAccount("changer01", "oldpass3");
        account.bindEmail = "1";
        account.email = "c1@example.com";
        startSdk();
        click(openUserCenter(account), "xianyugame_id_normal_change_pwd");
        Dialog pwd = latestDialog();
        assertTrue(pwd instanceof ChangePwdDialog);
        // Only an email is bound, so the phone send button is hidden.
        assertEquals(View.GONE, view(pwd, "xianyugame_id_uc_send_phone").getVisibility());

        click(pwd, "xianyugame_id_uc_send_email");
        waitForToast(string("xianyugame_uc_code_sent"));
        // server.lastCode gives the code the stub issued for that email.
        type(pwd, "xianyugame_id_uc_code", server.lastCode("c1@example.com"));
        type(pwd, "xianyugame_id_uc_password", "newpass3");
        click(pwd, "xianyugame_id_uc_confirm");
        waitForToast(string("xianyugame_uc_pwd_success"));
        assertFalse(pwd.isShowing());
        // The stub account's password field reflects the server-side change.
        assertEquals("newpass3", account.password);
    }

    @Test
    public void withNoBoundPhoneOrEmailOnlyATipShows() throws Exception {
        startSdk();
        click(openUserCenter(server.addAccount("changer02", "oldpass4")), "xianyugame_id_normal_change_pwd");
        Dialog tip = latestDialog();
        assertTrue(tip instanceof XianyuDialog);
        assertEquals(string("xianyugame_uc_bing_mobile_email_tip"), text(tip, "xianyugame_id_tv_message"));
        // The tip path makes no request to the SMS code endpoint.
        assertFalse(server.hits.contains("/ucenter/isoOperateSms/sendvcode"));
    }
}
