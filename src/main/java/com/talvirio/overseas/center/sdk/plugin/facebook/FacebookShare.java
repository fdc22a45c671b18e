/*
 * Builds Facebook share content, each kind optionally tagged with a hashtag, and shows it with a
 * ShareDialog supplied by the owner. The content can be a link, one photo, one video, or a mixed
 * list of photos and videos. The constructor registers one result callback on the dialog through
 * the given CallbackManager, and every share goes through shareCallback. Each share first reloads
 * shareListener from DataCenter, so results go to whichever adapter is current. The Activity must
 * forward onActivityResult to that CallbackManager for the results to arrive.
 */
package com.talvirio.overseas.center.sdk.plugin.facebook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMedia;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：FacebooKk  share分享 相关功能接口
 */
public class FacebookShare {

    private ShareDialog mShareDialog;
    private CallbackManager mCallbackManager;
    private Activity mActivity;
    /**
     * Null until the first share; the dialog callback checks it for null before each use.
     */
    private IXianYuTotalListener shareListener;


    FacebookShare(ShareDialog shareDialog, CallbackManager callbackManager, Activity activity) {
        this.mShareDialog = shareDialog;
        this.mCallbackManager = callbackManager;
        this.mActivity = activity;

        // Registered once, so the result of every show call on this dialog comes back through this
        // single callback.
        mShareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Success carries no data to the listener; the Sharer.Result is dropped.
                if (shareListener != null)
                    shareListener.onFacebookShareSuccess();

            }

            @Override
            public void onCancel() {
                // A cancel is reported through onFacebookShareError, while real errors go to
                // onFacebookShareFailure together with their message.
                if (shareListener != null)
                    shareListener.onFacebookShareError();
            }

            @Override
            public void onError(FacebookException error) {
                error.printStackTrace();
                if (shareListener != null)
                    shareListener.onFacebookShareFailure(error.getMessage());
            }
        });

    }

    /**
     * 分享带有链接的文本到Facebook
     *
     * @param linkURL The link attached to this content.
     */
    public void fbShareLink(String linkURL) {
        // Uri.parse runs outside shareCallback's try block, so a null linkURL throws a
        // NullPointerException to the caller.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(linkURL))
                .build();
        shareCallback(content);
    }

    /**
     * 分享带有链接的文本到Facebook
     *
     * @param linkURL The link attached to this content.
     * @param tag     Set hash tag.
     */
    public void fbShareLink(String linkURL, String tag) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(linkURL))
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(tag).build())//#标签
                .build();
        shareCallback(content);
    }

    /**
     * 分享带有图片的文本到Facebook
     *
     * @param image The bitmap of the photo.
     */
    public void fbSharePhoto(Bitmap image) {
        // The bitmap is attached in memory; no file is written.
        SharePhoto photo = new SharePhoto.Builder().setBitmap(image).build();//照片图片
        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
        shareCallback(content);
    }

    /**
     * 分享带有图片的文本到Facebook
     *
     * @param image The bitmap of the photo.
     * @param tag   Set hash tag.
     */
    public void fbSharePhoto(Bitmap image, String tag) {
        SharePhoto photo = new SharePhoto.Builder().setBitmap(image).build();//照片图片
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(tag).build())//#标签
                .build();
        shareCallback(content);
    }

    /**
     * 分享带有视频的文本到Facebook
     *
     * @param path The local path of the video.
     */
    public void fbShareVideo(String path) {
        // The path becomes a file Uri; new File(null) would throw a NullPointerException here,
        // before shareCallback's try block.
        Uri videoFileUri = Uri.fromFile(new File(path));
        ShareVideo video = new ShareVideo.Builder().setLocalUrl(videoFileUri).build();//视频
        ShareVideoContent content = new ShareVideoContent
                .Builder()
                .setVideo(video)
                .build();
        shareCallback(content);
    }

    /**
     * 分享带有视频的文本到Facebook
     *
     * @param path The local path of the video.
     * @param tag  Set hash tag.
     */
    public void fbShareVideo(String path, String tag) {
        Uri videoFileUri = Uri.fromFile(new File(path));
        ShareVideo video = new ShareVideo.Builder().setLocalUrl(videoFileUri).build();//视频
        ShareVideoContent content = new ShareVideoContent
                .Builder()
                .setVideo(video)
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(tag).build())//#标签
                .build();
        shareCallback(content);
    }

    /**
     * Share multiple Bitmaps and videos.
     *
     * @param bitmaps List of photos.
     * @param paths   List of videos.
     */
    public void fbShareMedia(List<Bitmap> bitmaps, List<String> paths) {
        // Photos are added before videos, so two bitmaps and one path give [photo, photo, video].
        // A null or empty list is skipped, and if both are empty an empty media content is still
        // passed to the dialog.
        List<ShareMedia> mediaList = new ArrayList<>();
        if (bitmaps != null && bitmaps.size() > 0) {
            for (Bitmap b : bitmaps) {
                SharePhoto sharePhoto = new SharePhoto.Builder()
                        .setBitmap(b)
                        .build();
                mediaList.add(sharePhoto);
            }
        }
        if (paths != null && paths.size() > 0) {
            for (String path : paths) {
                Uri videoFileUri = Uri.fromFile(new File(path));
                ShareVideo shareVideo = new ShareVideo.Builder()
                        .setLocalUrl(videoFileUri)
                        .build();
                mediaList.add(shareVideo);
            }
        }
        // Photos and videos are combined into one media content object.
        ShareContent content = new ShareMediaContent.Builder()
                .addMedia(mediaList)
                .build();
        shareCallback(content);
    }

    /**
     * Share multiple Bitmaps and videos.
     *
     * @param bitmaps List of photos.
     * @param paths   List of videos.
     * @param tag     Set hash tag.
     */
    public void fbShareMedia(List<Bitmap> bitmaps, List<String> paths, String tag) {
        // Builds the media list the same way as the overload above, photos first and then videos,
        // before adding the hashtag.
        List<ShareMedia> mediaList = new ArrayList<>();
        if (bitmaps != null && bitmaps.size() > 0) {
            for (Bitmap b : bitmaps) {
                SharePhoto sharePhoto = new SharePhoto.Builder()
                        .setBitmap(b)
                        .build();
                mediaList.add(sharePhoto);
            }
        }
        if (paths != null && paths.size() > 0) {
            for (String path : paths) {
                Uri videoFileUri = Uri.fromFile(new File(path));
                ShareVideo shareVideo = new ShareVideo.Builder()
                        .setLocalUrl(videoFileUri)
                        .build();
                mediaList.add(shareVideo);
            }
        }
        // Only this overload attaches the hashtag to the mixed media content.
        ShareContent content = new ShareMediaContent.Builder()
                .addMedia(mediaList)
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(tag).build())//#标签
                .build();
        shareCallback(content);
    }

    private void shareCallback(ShareContent content) {
        try {
            // The listener is reloaded before show on every share, so the dialog callback reports
            // to the adapter that is current at that moment.
            shareListener = DataCenter.getInstance().getXianYuTotalAdapter();
            // The result of canShow is only logged; show runs whether it is true or false.
            // ShareMediaContent matches none of the branches, so nothing is logged for it.
            if (content instanceof ShareLinkContent) {
                boolean isshow = ShareDialog.canShow(ShareLinkContent.class);
                Logger.e(" ShareLinkContent -isshow-  " + isshow);

            } else if (content instanceof SharePhotoContent) {
                boolean isshow = ShareDialog.canShow(SharePhotoContent.class);
                Logger.e("SharePhotoContent -isshow-  " + isshow);

            } else if (content instanceof ShareVideoContent) {
                boolean isshow = ShareDialog.canShow(ShareVideoContent.class);
                Logger.e("ShareVideoContent -isshow-  " + isshow);

            }
            // AUTOMATIC lets the dialog choose between the native app and the web flow.
            mShareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
        } catch (Exception e) {
            // Exceptions from show are only printed; the listener is not told in that case.
            e.printStackTrace();
        }
    }
}
