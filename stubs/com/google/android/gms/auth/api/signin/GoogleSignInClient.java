/*
 * Stand-in for Google Sign-In's GoogleSignInClient: gives the Intent of the sign-in screen (GoogleSignIn describes
 * its answer) and signs out.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    private final GoogleSignInOptions mOptions;

    GoogleSignInClient(GoogleSignInOptions options) {
        mOptions = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        intent.putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, mOptions.mServerClientId);
        intent.putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, mOptions.mRequestEmail);
        return intent;
    }

    public Task<Void> signOut() {
        GoogleSignIn.sLastSignedInAccount = null;
        return new Task<>(null, null);
    }
}
