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

    private JSONObject mArguments;
    private Uri mTargetUri;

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

    public JSONObject getAppLinkData() {
        return mArguments;
    }

    public Uri getTargetUri() {
        return mTargetUri;
    }
}
