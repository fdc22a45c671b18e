/*
 * Tests the user center opened by XoSDK.setShowCustomerCenter. A guest login shows the guest
 * account and warns before a switch logs out. An account with a bound phone logs out at once on
 * switch. The bind state stored in DataCenter decides which social row shows the bound label. Each
 * check reads text from the latest dialog, so dialogs are dismissed before the center is reopened.
 */
package com.talvirio.overseas.center.sdk.center;

import android.app.Dialog;

import com.talvirio.overseas.center.sdk.AllocationCenter;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.SdkTestBase;
import com.talvirio.overseas.center.sdk.XoSDK;
import com.talvirio.overseas.center.sdk.bean.BindUserBean;
import com.talvirio.overseas.center.sdk.dialog.CustomerCenterDialog;
import com.talvirio.stub.backend.BackendServer;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The user center (XoSDK.setShowCustomerCenter), its account, switch account and bind rows. */
public class CustomerCenterTest extends SdkTestBase {

    @Test
    public void showsTheGuestAndSwitchAccountWarnsBeforeLoggingOut() throws Exception {
        startSdk();
        // Picks guest from the channel list and confirms the follow-up dialog; one event means the
        // login callback arrived.
        tapChannel(openMainDialog(), string("xianyugame_login_guest"));
        click(latestDialog(), "xianyugame_id_button_confirm");
        waitForEvents(1);

        XoSDK.setShowCustomerCenter();
        Dialog center = latestDialog();
        assertTrue(center instanceof CustomerCenterDialog);
        String shown = text(center, "xianyugame_id_tv_account");
        // The shown account name finds the stub account, whose xyid must match the one in the
        // login callback.
        assertEquals("onLoginSuccess:" + server.account(shown).xyid, events.get(0));

        click(center, "xianyugame_id_button_switch");
        Dialog warn = latestDialog();
        assertEquals(string("xianyugame_uc_guest_logout_tip"), text(warn, "xianyugame_id_tv_message"));
        // Switching as a guest only warns; logout happens when the warning is confirmed.
        assertFalse(events.contains("onLogoutSuccess"));
        click(warn, "xianyugame_id_button_confirm");
        assertTrue(events.contains("onLogoutSuccess"));
        assertFalse(center.isShowing());
        assertFalse(DataCenter.getInstance().isLogined());
    }

    @Test
    public void switchAccountWithABoundPhoneLogsOutAtOnce() throws Exception {
        BackendServer.Account account = server.addAccount("phoneuser1", "secret11");
        account.bindMobile = "1";
        account.mobile = "5550201";
        startSdk();
        Dialog center = openUserCenter(account);
        click(center, "xianyugame_id_button_switch");
        assertTrue(events.contains("onLogoutSuccess"));
        assertFalse(center.isShowing());
        // No warning dialog opens, so the center is still the latest dialog even though it is
        // closed.
        assertEquals(center, latestDialog());
    }

    @Test
    public void bindStateMarksOnlyTheRowOfItsLoginMode() throws Exception {
        startSdk();
        logIn(server.addAccount("rowsuser1", "secret12"));
        String bound = string("xianyugame_bind_account");
        // An empty state marks no row. Outside Japan, "2" marks the Facebook row; with AREA_TYPE
        // "japan", "1" marks the Google row.
        assertEquals(Arrays.asList("", "", ""), rowsFor(""));
        assertEquals(Arrays.asList("", bound, ""), rowsFor("2"));
        AllocationCenter.getInstance().getConfigMap().put("AREA_TYPE", "japan");
        assertEquals(Arrays.asList(bound, "", ""), rowsFor("1"));
    }

    /** Opens the user center with this bind state and gives the Google, Facebook and Twitter rows' names. */
    private List<String> rowsFor(String bindState) {
        BindUserBean bean = new BindUserBean();
        bean.setBindState(bindState);
        // Sets the bean directly in DataCenter before opening, so the center reads this state.
        DataCenter.getInstance().setBindUserBean(bean);
        XoSDK.setShowCustomerCenter();
        Dialog center = latestDialog();
        List<String> rows = Arrays.asList(text(center, "xianyugame_id_tv_google_name"),
                text(center, "xianyugame_id_tv_facebook_name"), text(center, "xianyugame_id_tv_twitter_name"));
        // Dismisses the center so the next call's latestDialog is the newly opened one.
        center.dismiss();
        return rows;
    }
}
