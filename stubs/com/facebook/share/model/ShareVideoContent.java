/*
 * Stand-in for the Facebook Android SDK's ShareVideoContent: a video to share.
 */
package com.facebook.share.model;

public final class ShareVideoContent extends ShareContent {

    private ShareVideo mVideo;

    public static class Builder {
        private final ShareVideoContent mContent = new ShareVideoContent();

        public Builder setVideo(ShareVideo video) {
            mContent.mVideo = video;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            mContent.mShareHashtag = hashtag;
            return this;
        }

        public ShareVideoContent build() {
            return mContent;
        }
    }
}
