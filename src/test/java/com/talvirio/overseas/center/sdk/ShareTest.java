/*
 * Tests sharing. A Twitter text or image share starts an ACTION_SEND activity with the text and,
 * for images, the file's Uri. A Facebook link share starts the share dialog's activity for result.
 * XoSDK.onActivityResult maps an OK result to onFacebookShareSuccess, a cancel to
 * onFacebookShareError and an OK result carrying EXTRA_ERROR to onFacebookShareFailure.
 */
package com.talvirio.overseas.center.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.share.widget.ShareDialog;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Twitter shares through the plugin, Facebook shares and their result. */
public class ShareTest extends SdkTestBase {

    @Test
    public void sharesStartAndTheFacebookResultReachesTheGame() throws Exception {
        startSdk();
        XoSDK.onShareTextTwitter("New high score", "https://game.example/s/1");
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        // The text and link are joined with one space.
        assertEquals("New high score https://game.example/s/1", text.getStringExtra(Intent.EXTRA_TEXT));

        // The file is never written; only its Uri is compared.
        File image = new File(activity.getCacheDir(), "shot.png");
        XoSDK.onShareImageTwitter("#game", image);
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, photo.getAction());
        assertEquals("#game", photo.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(image), photo.getParcelableExtra(Intent.EXTRA_STREAM));

        // The two-argument form adds a hashtag; the second test uses the link-only form.
        FacebookManager.getInstance().fbShareLink("https://game.example/s/1", "#game");
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("ShareLinkContent", share.intent.getStringExtra(ShareDialog.EXTRA_CONTENT_TYPE));
        XoSDK.onActivityResult(share.requestCode, Activity.RESULT_OK, new Intent());
        // The list holds exactly one event, so the Twitter shares fired no callback.
        assertEquals(Arrays.asList("onFacebookShareSuccess"), events);
    }

    @Test
    public void facebookShareCancelAndErrorReachTheirOwnCallbacks() throws Exception {
        startSdk();
        FacebookManager.getInstance().fbShareLink("https://game.example/s/1");
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        // A cancel with null data is accepted.
        XoSDK.onActivityResult(share.requestCode, Activity.RESULT_CANCELED, null);
        FacebookManager.getInstance().fbShareLink("https://game.example/s/1");
        share = shadowOf(activity).getNextStartedActivityForResult();
        XoSDK.onActivityResult(share.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(ShareDialog.EXTRA_ERROR, "no network"));
        // The order shows cancel reached onFacebookShareError and the error reached
        // onFacebookShareFailure.
        assertEquals(Arrays.asList("onFacebookShareError", "onFacebookShareFailure"), events);
    }
}
