/*
 * Stand-in for Google Sign-In's GoogleSignIn. The sign-in screen is an Intent with ACTION_SIGN_IN; whoever plays
 * it answers with result data carrying the account in EXTRA_ID, EXTRA_ID_TOKEN, EXTRA_DISPLAY_NAME. No EXTRA_ID
 * (or no data) is a failure with the status code in EXTRA_STATUS_CODE, by default 12501 (cancelled). The last
 * account signed in stays until signOut.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ID_TOKEN = "id_token";
    public static final String EXTRA_DISPLAY_NAME = "display_name";
    public static final String EXTRA_STATUS_CODE = "status_code";
    private static final int SIGN_IN_CANCELLED = 12501;

    static GoogleSignInAccount sLastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return sLastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            int statusCode = data == null ? SIGN_IN_CANCELLED : data.getIntExtra(EXTRA_STATUS_CODE, SIGN_IN_CANCELLED);
            return new Task<>(null, new ApiException(statusCode));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_ID_TOKEN), data.getStringExtra(EXTRA_DISPLAY_NAME));
        sLastSignedInAccount = account;
        return new Task<GoogleSignInAccount>(account, null);
    }
}
