package com.talvirio.overseas.center.sdk.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.appsflyer.AppsFlyerLib;
import com.talvirio.overseas.center.sdk.SdkTestBase;
import com.talvirio.overseas.center.sdk.XoSDK;
import com.talvirio.overseas.center.sdk.dialog.ADPopwindowDialog;
import com.talvirio.overseas.center.sdk.dialog.CustomerCenterDialog;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the SDK shows once a login succeeds: the ad popup (job 27) and the floating icon (job 28). */
public class AfterLoginTest extends SdkTestBase {

    @Test
    public void job27_adPopsUpAfterLoginAndReportsViewAndClick() throws Exception {
        server.initData = "{\"adStatus\":1,\"adData\":{\"adType\":\"1\",\"adTitle\":\"Summer event\","
                + "\"adJumpUrl\":\"https://event.example.test/summer\",\"adUrl\":\"\"}}";
        startSdk();
        AppsFlyerLib.TRACKED_NAMES.clear();
        AppsFlyerLib.TRACKED_VALUES.clear();
        login();

        Dialog ad = latestDialog();
        assertTrue(ad instanceof ADPopwindowDialog);
        assertEquals("Summer event", text(ad, "xianyugame_id_tv_ad_title"));
        int view = AppsFlyerLib.TRACKED_NAMES.indexOf("af_ad_view");
        assertEquals(server.account("player01").xyid, AppsFlyerLib.TRACKED_VALUES.get(view).get("af_customer_user_id"));
        click(ad, "xianyugame_id_iv_ad");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://event.example.test/summer", page.getDataString());
        assertTrue(AppsFlyerLib.TRACKED_NAMES.contains("af_ad_click"));
        assertFalse(ad.isShowing());
    }

    @Test
    public void job28_floatingIconShownAfterLoginOpensUserCenterAndHidesOnLogout() throws Exception {
        startSdk();
        Button icon = floatingIcon();
        assertEquals(View.GONE, icon.getVisibility());
        login();
        assertEquals(View.VISIBLE, icon.getVisibility());

        icon.performClick();
        assertTrue(latestDialog() instanceof CustomerCenterDialog);
        XoSDK.doLogout();
        assertEquals(View.GONE, icon.getVisibility());
    }

    /** Own-account login through the main dialog, as a player does it. */
    private void login() throws Exception {
        server.addAccount("player01", "secret01");
        XoSDK.doLogin();
        Dialog main = latestDialog();
        type(main, "ed_main_login_username", "player01");
        type(main, "ed_main_login_password", "secret01");
        click(main, "but_main_login_entry");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return events.contains("onLoginSuccess:" + server.account("player01").xyid);
            }
        });
    }

    /** The SDK's button among the game screen's views. */
    private Button floatingIcon() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof Button && string("xianyugame_float_button").equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no floating icon");
    }
}
