/*
 * Stand-in for the Facebook Android SDK's SharePhoto: one photo to share.
 */
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto extends ShareMedia {

    private Bitmap mBitmap;

    public static class Builder {
        private final SharePhoto mPhoto = new SharePhoto();

        public Builder setBitmap(Bitmap bitmap) {
            mPhoto.mBitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return mPhoto;
        }
    }
}
