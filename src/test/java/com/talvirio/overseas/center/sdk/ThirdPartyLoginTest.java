/*
 * Tests third-party login from the main dialog's channel list. Tapping a channel starts a sign-in
 * activity for result, and the test answers through XoSDK.onActivityResult using the request code
 * the SDK chose. Cancellation and errors must report onLoginFailure:-2 and must not reach
 * "/merge/login", leaving the dialog open. Success reports onLoginSuccess with DataCenter's merge
 * xyid, records the provider's login mode and closes the dialog. The Twitter channel is only
 * offered once AREA_TYPE is "japan".
 */
package com.talvirio.overseas.center.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.plugin.twitter.TwitterLoginPlugin;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Google, Facebook and (Japan) Twitter login from the main dialog's channel list. */
public class ThirdPartyLoginTest extends SdkTestBase {

    @Test
    public void googleSignInLogsInThroughTheMergedLoginAndCancelFails() throws Exception {
        Dialog main = openMainDialog(false);
        // tapChannel hands back the started activity-for-result, so the test replies with whatever
        // requestCode the SDK used rather than a fixed constant.
        ShadowActivity.IntentForResult signIn = tapChannel(main, "Google");
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.intent.getAction());
        // RESULT_CANCELED with null data is the cancel path.
        XoSDK.onActivityResult(signIn.requestCode, Activity.RESULT_CANCELED, null);
        assertCancelled(main);

        // The retry reuses the same dialog, which the cancel left open. Events already holds the
        // cancel failure, so success is expected at index 1.
        signIn = tapChannel(main, "Google");
        XoSDK.onActivityResult(signIn.requestCode, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID, "g-42").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "g-token")
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Gina"));
        assertLoggedIn(main, XianyuType.UCLoginMode.GOOGLE_LOGIN);
    }

    @Test
    public void facebookLoginLogsInThroughTheMergedLoginAndCancelFails() throws Exception {
        Dialog main = openMainDialog(false);
        ShadowActivity.IntentForResult login = tapChannel(main, "Facebook");
        assertEquals(LoginManager.ACTION_LOGIN, login.intent.getAction());
        XoSDK.onActivityResult(login.requestCode, Activity.RESULT_CANCELED, null);
        assertCancelled(main);

        login = tapChannel(main, "Facebook");
        XoSDK.onActivityResult(login.requestCode, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_USER_ID, "fb-7")
                .putExtra(LoginManager.EXTRA_NAME, "Fay"));
        assertLoggedIn(main, XianyuType.UCLoginMode.FACEBOOK_LOGIN);
    }

    @Test
    public void twitterPluginLogsInThroughTheMergedLoginAndCancelFails() throws Exception {
        Dialog main = openMainDialog(true);
        ShadowActivity.IntentForResult login = tapChannel(main, "Twitter");
        assertEquals(TwitterLoginPlugin.ACTION_LOGIN, login.intent.getAction());
        // The consumer key is read from the SDK config and passed to the plugin as an intent
        // extra.
        assertEquals("example-twitter-key", login.intent.getStringExtra(TwitterLoginPlugin.EXTRA_CONSUMER_KEY));
        XoSDK.onActivityResult(login.requestCode, Activity.RESULT_CANCELED, null);
        assertCancelled(main);

        login = tapChannel(main, "Twitter");
        XoSDK.onActivityResult(login.requestCode, Activity.RESULT_OK, new Intent()
                .putExtra(TwitterLoginPlugin.EXTRA_USER_ID, "tw-9").putExtra(TwitterLoginPlugin.EXTRA_TOKEN, "tw-token")
                .putExtra(TwitterLoginPlugin.EXTRA_USER_NAME, "Tess"));
        assertLoggedIn(main, XianyuType.UCLoginMode.TWITTER_LOGIN);
    }

    @Test
    public void signInErrorsReportLoginFailure() throws Exception {
        Dialog main = openMainDialog(false);
        ShadowActivity.IntentForResult signIn = tapChannel(main, "Google");
        // A status other than "cancelled" (12501) is an error.
        XoSDK.onActivityResult(signIn.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_STATUS_CODE, 7));
        // Facebook reports its error through an extra even though the result code is RESULT_OK.
        ShadowActivity.IntentForResult login = tapChannel(main, "Facebook");
        XoSDK.onActivityResult(login.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_ERROR, "network"));
        // Both errors give the same -2 code as a cancel, and neither triggers the merged login.
        assertEquals(Arrays.asList("onLoginFailure:-2", "onLoginFailure:-2"), events);
        assertFalse(server.hits.contains("/merge/login"));
    }

    /**
     * AREA_TYPE is set after startSdk but before the main dialog opens, which is early enough for
     * the Twitter channel to appear.
     */
    private Dialog openMainDialog(boolean japan) throws Exception {
        startSdk();
        if (japan) {
            AllocationCenter.getInstance().getConfigMap().put("AREA_TYPE", "japan");
        }
        return openMainDialog();
    }

    private void assertCancelled(Dialog main) {
        // Idles the main looper so that posted failure callbacks run before events is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onLoginFailure:-2"), events);
        assertTrue(main.isShowing());
        assertFalse(server.hits.contains("/merge/login"));
    }

    private void assertLoggedIn(Dialog main, XianyuType.UCLoginMode mode) throws Exception {
        // Two events are expected: the earlier cancel failure and then the success.
        waitForEvents(2);
        assertEquals("onLoginSuccess:" + DataCenter.getInstance().getMergeXyid(), events.get(1));
        // A successful login stores the provider's mode value as the current login mode.
        assertEquals(mode.getValue(), DataCenter.getInstance().getCurrLoginMode());
        assertFalse(main.isShowing());
    }
}
