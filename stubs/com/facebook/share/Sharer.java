/*
 * Stand-in for the Facebook Android SDK's Sharer: names the result a share callback receives.
 */
package com.facebook.share;

public interface Sharer {

    /** The result of a share that went through. */
    final class Result {
    }
}
