/*
 * Tests binding and unbinding a phone or email from the user center. An unbound row opens a bind
 * dialog and a bound row opens an unbind dialog. After an unbind, a new bind dialog opens by
 * itself. Every code dialog is driven by sendAndConfirm, which reads the issued code from the stub
 * server. The checks cover the center's row text, the guest tip and the stub account's fields; a
 * wrong code leaves the dialog open and binds nothing.
 */
package com.talvirio.overseas.center.sdk.center;

import android.app.Dialog;
import android.view.View;

import com.talvirio.overseas.center.sdk.SdkTestBase;
import com.talvirio.overseas.center.sdk.dialog.BindEmailDialog;
import com.talvirio.overseas.center.sdk.dialog.BindMobileDialog;
import com.talvirio.overseas.center.sdk.dialog.UnbindEmailDialog;
import com.talvirio.overseas.center.sdk.dialog.UnbindMobileDialog;
import com.talvirio.stub.backend.BackendServer;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Bind and unbind a phone or an email from the user center's rows. */
public class PhoneEmailBindTest extends SdkTestBase {

    @Test
    public void bindsAPhoneThenUnbindsItAndBindsANewOne() throws Exception {
        BackendServer.Account account = server.addAccount("phonebind1", "secret21");
        startSdk();
        Dialog center = openUserCenter(account);
        click(center, "xianyugame_id_normal_bind_mobile");
        Dialog bind = latestDialog();
        assertTrue(bind instanceof BindMobileDialog);
        sendAndConfirm(bind, "5550301");
        // The center updates its row asynchronously, so the test waits for the new number.
        waitForText(center, "xianyugame_id_tv_mobile_number", "5550301");
        assertEquals("5550301", account.mobile);

        // The phone is now bound, so the same row opens the unbind dialog.
        click(center, "xianyugame_id_normal_bind_mobile");
        Dialog unbind = latestDialog();
        assertTrue(unbind instanceof UnbindMobileDialog);
        // Passing a null target makes the helper read the prefilled bound number to look up its
        // code.
        sendAndConfirm(unbind, null);
        // After unbinding, a bind dialog opens on its own; the test waits for it before checking
        // the stub account.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return latestDialog() instanceof BindMobileDialog;
            }
        });
        assertEquals("0", account.bindMobile);
        sendAndConfirm(latestDialog(), "5550302");
        waitForText(center, "xianyugame_id_tv_mobile_number", "5550302");
        assertEquals("1", account.bindMobile);
        assertEquals("5550302", account.mobile);
    }

    @Test
    public void bindsAnEmailThenUnbindClearsItAndReopensBind() throws Exception {
        BackendServer.Account account = server.addAccount("mailbind1", "secret21");
        startSdk();
        Dialog center = openUserCenter(account);
        click(center, "xianyugame_id_normal_bind_email");
        Dialog bind = latestDialog();
        assertTrue(bind instanceof BindEmailDialog);
        sendAndConfirm(bind, "mb1@example.com");
        waitForText(center, "xianyugame_id_tv_email_address", "mb1@example.com");
        assertEquals("mb1@example.com", account.email);
        // Binding an email hides the guest tip; unbinding shows it again.
        assertEquals(View.GONE, view(center, "xianyugame_id_guest_tip").getVisibility());

        click(center, "xianyugame_id_normal_bind_email");
        Dialog unbind = latestDialog();
        assertTrue(unbind instanceof UnbindEmailDialog);
        sendAndConfirm(unbind, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return latestDialog() instanceof BindEmailDialog;
            }
        });
        // Unbinding clears the row text as well as the account's email.
        assertEquals("", text(center, "xianyugame_id_tv_email_address"));
        assertEquals(View.VISIBLE, view(center, "xianyugame_id_guest_tip").getVisibility());
        assertEquals("0", account.bindEmail);
        assertEquals("", account.email);
    }

    @Test
    public void wrongVerificationCodeShowsTheServerErrorAndBindsNothing() throws Exception {
        BackendServer.Account account = server.addAccount("phonebind2", "secret21");
        startSdk();
        click(openUserCenter(account), "xianyugame_id_normal_bind_mobile");
        Dialog bind = latestDialog();
        type(bind, "xianyugame_id_uc_target", "5550303");
        click(bind, "xianyugame_id_uc_send");
        waitForToast(string("xianyugame_uc_code_sent"));
        // Picks a code sure to differ from the issued one: if the stub issued "000000" use
        // "111111", otherwise use "000000".
        String wrong = server.lastCode("5550303").equals("000000") ? "111111" : "000000";
        type(bind, "xianyugame_id_uc_code", wrong);
        click(bind, "xianyugame_id_uc_confirm");
        // The toast shows the server's error text, and the dialog stays open with the phone still
        // unbound.
        waitForToast("wrong verification code");
        assertTrue(bind.isShowing());
        assertEquals("0", account.bindMobile);
    }

    /** Enters the target (null: the bound one), sends a code, enters it and confirms. */
    private void sendAndConfirm(final Dialog dialog, String target) throws Exception {
        // A given target is typed in; otherwise the dialog's prefilled target is read so the code
        // can be looked up by it.
        if (target != null) {
            type(dialog, "xianyugame_id_uc_target", target);
        } else {
            target = text(dialog, "xianyugame_id_uc_target");
        }
        click(dialog, "xianyugame_id_uc_send");
        waitForToast(string("xianyugame_uc_code_sent"));
        // Codes are kept per target, so the target must match exactly what the code was sent to.
        type(dialog, "xianyugame_id_uc_code", server.lastCode(target));
        click(dialog, "xianyugame_id_uc_confirm");
        // The dialog closing is the sign that the server accepted the code.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
    }
}
