/*
 * Stand-in for Google Sign-In's GoogleSignInAccount: the signed-in Google account.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String mId;
    private final String mIdToken;
    private final String mDisplayName;
    private final String mEmail;

    GoogleSignInAccount(String id, String idToken, String displayName, String email) {
        mId = id;
        mIdToken = idToken;
        mDisplayName = displayName;
        mEmail = email;
    }

    public String getId() {
        return mId;
    }

    public String getIdToken() {
        return mIdToken;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getEmail() {
        return mEmail;
    }
}
