/*
 * Stand-in for the Facebook Android SDK's ShareLinkContent: a link to share.
 */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {

    private Uri mContentUrl;

    public static class Builder {
        private final ShareLinkContent mContent = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            mContent.mContentUrl = contentUrl;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            mContent.mShareHashtag = hashtag;
            return this;
        }

        public ShareLinkContent build() {
            return mContent;
        }
    }
}
