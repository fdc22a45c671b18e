/*
 * Stand-in for the Facebook Android SDK's ShareContent: the base of every kind of shared content. The share
 * screen is told only the content's kind (see ShareDialog), so the builders of the content keep nothing.
 */
package com.facebook.share.model;

public abstract class ShareContent {
}
