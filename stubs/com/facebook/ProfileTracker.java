/*
 * Stand-in for the Facebook Android SDK's ProfileTracker: tracks from its construction on, and hears of every
 * change of the current Profile.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {

    private static final List<ProfileTracker> sTrackers = new ArrayList<>();

    public ProfileTracker() {
        synchronized (sTrackers) {
            sTrackers.add(this);
        }
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    static void notifyChanged(Profile oldProfile, Profile currentProfile) {
        List<ProfileTracker> trackers;
        synchronized (sTrackers) {
            trackers = new ArrayList<>(sTrackers);
        }
        for (ProfileTracker tracker : trackers) {
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
        }
    }
}
