/*
 * Stand-in for the Facebook Android SDK's AppLinkData: there is no deferred app link, so the handler hears
 * null, later, on the main thread.
 */
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class AppLinkData {

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private AppLinkData() {
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler completionHandler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                completionHandler.onDeferredAppLinkDataFetched(null);
            }
        });
    }

    /** No instance is ever made (there is no link): these give nothing. */
    public JSONObject getAppLinkData() {
        return null;
    }

    public Uri getTargetUri() {
        return null;
    }
}
