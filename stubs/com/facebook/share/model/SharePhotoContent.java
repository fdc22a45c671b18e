/*
 * Stand-in for the Facebook Android SDK's SharePhotoContent: photos to share.
 */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent extends ShareContent {

    private final List<SharePhoto> mPhotos = new ArrayList<>();

    public static class Builder {
        private final SharePhotoContent mContent = new SharePhotoContent();

        public Builder addPhoto(SharePhoto photo) {
            mContent.mPhotos.add(photo);
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            mContent.mShareHashtag = hashtag;
            return this;
        }

        public SharePhotoContent build() {
            return mContent;
        }
    }
}
