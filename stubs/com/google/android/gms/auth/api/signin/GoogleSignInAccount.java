/*
 * Stand-in for Google Sign-In's GoogleSignInAccount: the signed-in Google account.
 */
package com.google.android.gms.auth.api.signin;

/**
 * Holds only the id, ID token and display name, unlike the real, fuller account.
 */
public class GoogleSignInAccount {

    private final String mId;
    private final String mIdToken;
    private final String mDisplayName;

    GoogleSignInAccount(String id, String idToken, String displayName) {
        mId = id;
        mIdToken = idToken;
        mDisplayName = displayName;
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
}
