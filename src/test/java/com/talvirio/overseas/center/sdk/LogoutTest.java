package com.talvirio.overseas.center.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.talvirio.overseas.center.sdk.dialog.MainDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogoutTest extends SdkTestBase {

    @Test
    public void job12_logoutClearsTheSessionSignsOutOfGoogleAndHidesTheFloatingIcon() throws Exception {
        startSdk();
        XoSDK.doLogin();
        MainDialog dialog = (MainDialog) latestDialog();
        ((GridView) view(dialog, "xianyugame_login_channel_list")).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        XoSDK.onActivityResult(signIn.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-1").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "g-token"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DataCenter.getInstance().isLogined() && !events.isEmpty();
            }
        });
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View floatIcon = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, floatIcon.getVisibility());
        assertNotNull(GoogleSignIn.getLastSignedInAccount(activity));

        XoSDK.doLogout();
        assertEquals("onLogoutSuccess", events.get(events.size() - 1));
        assertFalse(DataCenter.getInstance().isLogined());
        assertNull(DataCenter.getInstance().getCurrUserBean());
        assertNull(DataCenter.getInstance().getMergeToken());
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
        assertEquals(View.GONE, floatIcon.getVisibility());

        // Nothing is left to log in with automatically: the next doLogin asks again.
        XoSDK.doLogin();
        assertTrue(latestDialog() instanceof MainDialog && latestDialog() != dialog && latestDialog().isShowing());
    }
}
