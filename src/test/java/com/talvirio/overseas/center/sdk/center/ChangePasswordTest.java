package com.talvirio.overseas.center.sdk.center;

import android.app.Dialog;
import android.view.View;

import com.talvirio.overseas.center.sdk.SdkTestBase;
import com.talvirio.overseas.center.sdk.XoSDK;
import com.talvirio.overseas.center.sdk.dialog.ChangePwdDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.stub.backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 20: change the password from the user center's row. */
public class ChangePasswordTest extends SdkTestBase {

    @Test
    public void job20_codeToTheBoundEmailAndANewPasswordChangeIt() throws Exception {
        BackendServer.Account account = server.addAccount("changer01", "oldpass3");
        account.bindEmail = "1";
        account.email = "c1@example.com";
        openUserCenter(account);
        click(latestDialog(), "xianyugame_id_normal_change_pwd");
        final Dialog pwd = latestDialog();
        assertTrue(pwd instanceof ChangePwdDialog);
        assertEquals(View.GONE, view(pwd, "xianyugame_id_uc_send_phone").getVisibility());

        click(pwd, "xianyugame_id_uc_send_email");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return string("xianyugame_uc_code_sent").equals(ShadowToast.getTextOfLatestToast());
            }
        });
        type(pwd, "xianyugame_id_uc_code", server.lastCode("c1@example.com"));
        type(pwd, "xianyugame_id_uc_password", "newpass3");
        click(pwd, "xianyugame_id_uc_confirm");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !pwd.isShowing();
            }
        });
        assertEquals(string("xianyugame_uc_pwd_success"), ShadowToast.getTextOfLatestToast());
        assertEquals("newpass3", account.password);
    }

    @Test
    public void withNoBoundPhoneOrEmailOnlyATipShows() throws Exception {
        BackendServer.Account account = server.addAccount("changer02", "oldpass4");
        openUserCenter(account);
        click(latestDialog(), "xianyugame_id_normal_change_pwd");
        Dialog tip = latestDialog();
        assertTrue(tip instanceof XianyuDialog);
        assertEquals(string("xianyugame_uc_bing_mobile_email_tip"), text(tip, "xianyugame_id_tv_message"));
        assertFalse(server.hits.contains("/ucenter/isoOperateSms/sendvcode"));
    }

    private void openUserCenter(BackendServer.Account account) throws Exception {
        startSdk();
        XoSDK.doLogin();
        Dialog main = latestDialog();
        type(main, "ed_main_login_username", account.account);
        type(main, "ed_main_login_password", account.password);
        click(main, "but_main_login_entry");
        waitForEvent("onLoginSuccess:" + account.xyid);
        XoSDK.setShowCustomerCenter();
    }
}
