/*
 * Stand-in for the Facebook Android SDK's ShareContent: the base of every kind of shared content.
 */
package com.facebook.share.model;

public abstract class ShareContent {

    ShareHashtag mShareHashtag;
}
