/*
 * Stand-in for the Facebook Android SDK's ShareHashtag: the hashtag put on a share.
 */
package com.facebook.share.model;

public final class ShareHashtag {

    private String mHashtag;

    public static class Builder {
        private final ShareHashtag mHashtag = new ShareHashtag();

        public Builder setHashtag(String hashtag) {
            mHashtag.mHashtag = hashtag;
            return this;
        }

        public ShareHashtag build() {
            return mHashtag;
        }
    }
}
