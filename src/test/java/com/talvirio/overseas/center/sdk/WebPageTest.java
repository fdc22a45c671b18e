/*
 * Checks that startHWebViewActivity starts H5WebViewActivity, which must resolve from the
 * manifest. The page shows the given title and loads the URL with the parameter string appended
 * after "?".
 */
package com.talvirio.overseas.center.sdk;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.widget.H5WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends SdkTestBase {

    @Test
    public void webActivityOpensThePageWithItsTitle() throws Exception {
        startSdk();
        // The stub port comes from the stub.port system property; Integer.getInteger gives null if
        // it is unset, and the URL then contains "null".
        String url = "http://127.0.0.1:" + Integer.getInteger("stub.port") + "/notice";
        // With url U and params "id=7", the page is expected to load U + "?id=7".
        XoSDK.startHWebViewActivity(url, "id=7", 1, "Notice");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull("declared in the manifest", activity.getPackageManager().resolveActivity(intent, 0));
        // Builds the page from the started intent so it reads the same extras the SDK put in.
        H5WebViewActivity page = Robolectric.buildActivity(H5WebViewActivity.class, intent).setup().get();
        TextView title = (TextView) page.findViewById(ResourceUtils.getId(page, "xianyugame_id_web_title"));
        assertEquals("Notice", title.getText().toString());
        WebView web = (WebView) page.findViewById(ResourceUtils.getId(page, "xianyugame_id_webview"));
        assertEquals(url + "?id=7", shadowOf(web).getLastLoadedUrl());
    }
}
