/*
 * Tests binding Google, Facebook and, in Japan, Twitter from the user center's rows. Tapping a row
 * starts a sign-in for result, and signIn answers it with provider data. Once bound, the row shows
 * the bound label, and tapping it again shows the bound name. With bindConflict set on the stub
 * server, each provider's bind fails with its own toast. An account logged in through Google hides
 * the phone and password rows, and other social rows only show a not-needed tip.
 */
package com.talvirio.overseas.center.sdk.center;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.talvirio.overseas.center.sdk.AllocationCenter;
import com.talvirio.overseas.center.sdk.SdkTestBase;
import com.talvirio.overseas.center.sdk.XoSDK;
import com.talvirio.overseas.center.sdk.plugin.google.GoogleLogin;
import com.talvirio.plugin.twitter.TwitterLoginPlugin;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Bind Google, Facebook (and Twitter in Japan) from the user center's rows. */
public class SocialBindTest extends SdkTestBase {

    @Test
    public void bindsGoogleAndShowsTheBoundName() throws Exception {
        Dialog center = logInOwnAccount("social01");
        click(center, "xianyugame_id_normal_bind_google");
        // GoogleLogin.RC_SIGN_IN must be the request code the bind started with; signIn asserts
        // it.
        signIn(GoogleLogin.RC_SIGN_IN, new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-1")
                .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "g-token").putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Gina G"));
        // Once bound, the row shows the bound label, and tapping it again shows the bound name
        // formatted into the message.
        waitForText(center, "xianyugame_id_tv_google_name", string("xianyugame_bind_account"));
        click(center, "xianyugame_id_normal_bind_google");
        assertEquals(String.format(string("xianyugame_bind_account_name"), "Gina G"),
                text(latestDialog(), "xianyugame_id_tv_message"));
    }

    @Test
    public void facebookBindShowsTheProfileNameAndOtherRowsTellItIsBound() throws Exception {
        Dialog center = logInOwnAccount("social02");
        click(center, "xianyugame_id_normal_bind_facebook");
        signIn(LoginManager.REQUEST_CODE, new Intent().putExtra(LoginManager.EXTRA_TOKEN, "fb-token")
                .putExtra(LoginManager.EXTRA_USER_ID, "fb-1").putExtra(LoginManager.EXTRA_NAME, "Fred F"));
        waitForText(center, "xianyugame_id_tv_facebook_name", string("xianyugame_bind_account"));
        click(center, "xianyugame_id_normal_bind_facebook");
        assertEquals(String.format(string("xianyugame_bind_account_name"), "Fred F"),
                text(latestDialog(), "xianyugame_id_tv_message"));
        // With Facebook bound, tapping Google shows the bound tip rather than starting a sign-in.
        click(center, "xianyugame_id_normal_bind_google");
        assertEquals(string("xianyugame_uc_bound_tip"), text(latestDialog(), "xianyugame_id_tv_message"));
    }

    @Test
    public void twitterBindInJapanMarksItsRowAlsoWhenReopened() throws Exception {
        Dialog center = logInOwnAccount("social03");
        // The center is dismissed and reopened after setting AREA_TYPE so that the Twitter row is
        // offered.
        center.dismiss();
        AllocationCenter.getInstance().getConfigMap().put("AREA_TYPE", "japan");
        XoSDK.setShowCustomerCenter();
        center = latestDialog();
        click(center, "xianyugame_id_normal_bind_twitter");
        signIn(TwitterLoginPlugin.REQUEST_CODE, new Intent().putExtra(TwitterLoginPlugin.EXTRA_USER_ID, "tw-1")
                .putExtra(TwitterLoginPlugin.EXTRA_TOKEN, "tw-token").putExtra(TwitterLoginPlugin.EXTRA_USER_NAME, "Tess T"));
        // Right after binding, the row shows the bind-success text; reopening shows the bound
        // label from the stored state.
        waitForText(center, "xianyugame_id_tv_twitter_name", string("xianyugame_uc_bind_success"));
        center.dismiss();
        XoSDK.setShowCustomerCenter();
        assertEquals(string("xianyugame_bind_account"), text(latestDialog(), "xianyugame_id_tv_twitter_name"));
    }

    @Test
    public void alreadyBoundAnswer1011ShowsTheBindFailedToast() throws Exception {
        // bindConflict makes the stub server refuse the bind. Google gets its own failure toast,
        // the row stays empty and no Google account stays signed in.
        server.bindConflict = true;
        Dialog center = logInOwnAccount("social04");
        click(center, "xianyugame_id_normal_bind_google");
        signIn(GoogleLogin.RC_SIGN_IN, new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-4")
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Gus G"));
        waitForToast(string("xianyugame_bind_fall_gg"));
        assertEquals("", text(center, "xianyugame_id_tv_google_name"));
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));

        center.dismiss();
        AllocationCenter.getInstance().getConfigMap().put("AREA_TYPE", "japan");
        XoSDK.setShowCustomerCenter();
        click(latestDialog(), "xianyugame_id_normal_bind_twitter");
        signIn(TwitterLoginPlugin.REQUEST_CODE, new Intent().putExtra(TwitterLoginPlugin.EXTRA_USER_ID, "tw-4"));
        // A Twitter conflict shows the general social bind failure toast.
        waitForToast(string("xianyugame_social_bind_fall"));
    }

    @Test
    public void aGoogleLoginGetsTheNotNeededTipAndNoPhoneEmailOrPasswordRows() throws Exception {
        startSdk();
        logInWithGoogle(openMainDialog());
        XoSDK.setShowCustomerCenter();
        Dialog center = latestDialog();
        assertEquals(View.GONE, view(center, "xianyugame_id_normal_bind_mobile").getVisibility());
        assertEquals(View.GONE, view(center, "xianyugame_id_normal_change_pwd").getVisibility());
        click(center, "xianyugame_id_normal_bind_facebook");
        assertEquals(string("xianyugame_uc_not_need_bind"), text(latestDialog(), "xianyugame_id_tv_message"));
        // No sign-in activity was started by the Facebook tap.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** Plays the sign-in screen the SDK started: checks its request code and answers RESULT_OK with the data. */
    private void signIn(int requestCode, Intent data) {
        // Takes the pending activity-for-result, checks its request code and replies with
        // RESULT_OK and the given data.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        XoSDK.onActivityResult(requestCode, Activity.RESULT_OK, data);
    }

    /**
     * Starts the SDK, adds a stub account with a fixed password and opens the user center logged
     * in as it.
     */
    private Dialog logInOwnAccount(String name) throws Exception {
        startSdk();
        return openUserCenter(server.addAccount(name, "secret31"));
    }
}
