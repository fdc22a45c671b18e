/*
 * Stand-in for the Facebook Android SDK's Profile: the signed-in user's public profile; making one current
 * tells every live ProfileTracker.
 */
package com.facebook;

public final class Profile {

    private static Profile sCurrentProfile;

    private final String mId;
    private final String mName;

    public Profile(String id, String name) {
        mId = id;
        mName = name;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = sCurrentProfile;
        sCurrentProfile = profile;
        if (old != profile) {
            ProfileTracker.notifyChanged(old, profile);
        }
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
