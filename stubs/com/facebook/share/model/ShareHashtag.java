/*
 * Stand-in for the Facebook Android SDK's ShareHashtag: the hashtag put on a share.
 */
package com.facebook.share.model;

public final class ShareHashtag {

    public static class Builder {
        public Builder setHashtag(String hashtag) {
            return this;
        }

        public ShareHashtag build() {
            return new ShareHashtag();
        }
    }
}
