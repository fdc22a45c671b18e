/*
 * Stand-in for the Facebook Android SDK's ShareMediaContent: photos and videos shared together.
 */
package com.facebook.share.model;

import java.util.List;

public final class ShareMediaContent extends ShareContent {

    public static class Builder {
        public Builder addMedia(List<ShareMedia> media) {
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            return this;
        }

        public ShareMediaContent build() {
            return new ShareMediaContent();
        }
    }
}
