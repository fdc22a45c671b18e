/*
 * Stand-in for the Facebook Android SDK's ShareMediaContent: photos and videos shared together.
 */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class ShareMediaContent extends ShareContent {

    private final List<ShareMedia> mMedia = new ArrayList<>();

    public static class Builder {
        private final ShareMediaContent mContent = new ShareMediaContent();

        public Builder addMedia(List<ShareMedia> media) {
            mContent.mMedia.addAll(media);
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            mContent.mShareHashtag = hashtag;
            return this;
        }

        public ShareMediaContent build() {
            return mContent;
        }
    }
}
