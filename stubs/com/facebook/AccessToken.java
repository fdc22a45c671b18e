/*
 * Stand-in for the Facebook Android SDK's AccessToken: the token of the signed-in user; LoginManager makes it
 * current on a login and clears it on logOut. Stand-in tokens do not expire.
 */
package com.facebook;

public final class AccessToken {

    private static AccessToken sCurrentAccessToken;

    private final String mToken;
    private final String mUserId;

    public AccessToken(String token, String userId) {
        mToken = token;
        mUserId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        sCurrentAccessToken = accessToken;
    }

    public static boolean isCurrentAccessTokenActive() {
        return sCurrentAccessToken != null;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }
}
