/*
 * Stand-in for the Facebook Android SDK's SharePhotoContent: photos to share.
 */
package com.facebook.share.model;

public final class SharePhotoContent extends ShareContent {

    public static class Builder {
        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
