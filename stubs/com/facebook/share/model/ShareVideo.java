/*
 * Stand-in for the Facebook Android SDK's ShareVideo: one local video to share.
 */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareVideo extends ShareMedia {

    private Uri mLocalUrl;

    public static class Builder {
        private final ShareVideo mVideo = new ShareVideo();

        public Builder setLocalUrl(Uri localUrl) {
            mVideo.mLocalUrl = localUrl;
            return this;
        }

        public ShareVideo build() {
            return mVideo;
        }
    }
}
