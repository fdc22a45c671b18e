/*
 * Stand-in for the Facebook Android SDK's ShareVideoContent: a video to share.
 */
package com.facebook.share.model;

public final class ShareVideoContent extends ShareContent {

    public static class Builder {
        public Builder setVideo(ShareVideo video) {
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            return this;
        }

        public ShareVideoContent build() {
            return new ShareVideoContent();
        }
    }
}
