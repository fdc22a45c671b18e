/*
 * Stand-in for Google Sign-In's GoogleSignInClient: gives the Intent of the sign-in screen (GoogleSignIn describes
 * its answer) and signs out.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        GoogleSignIn.sLastSignedInAccount = null;
        return new Task<>(null, null);
    }
}
