package com.talvirio.overseas.center.sdk.plugin.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.listener.ReadProfileListener;

import java.util.List;

/**
 * 功能描述：FacebooKk  相关功能接口管理类
 */
public class FacebookManager {

    private FacebookLogin mFacebookLogin;
    private FacebookShare mFacebookShare;
    private CallbackManager mCallbackManager;

    /**
     * Lazily created singleton, guarded by the class lock. The host app keeps one manager for all
     * Facebook calls.
     */
    private static FacebookManager mFacebookManager;

    private FacebookManager() {
    }

    public static FacebookManager getInstance() {
        if (mFacebookManager == null) {
            synchronized (FacebookManager.class) {
                if (mFacebookManager == null) {
                    mFacebookManager = new FacebookManager();
                }
            }
        }
        return mFacebookManager;
    }

    /**
     * API说明：
     * 【接口描述/说明】Facebook初始化，调用Facebook功能前，需要调用该接口进行初始化
     */
    public void init(Activity activity) {
        // One CallbackManager is shared by login and share. A single onActivityResult forward
        // therefore serves both.
        mCallbackManager = CallbackManager.Factory.create();
        mFacebookLogin = new FacebookLogin(activity, mCallbackManager);
        // The ShareDialog and the login button are tied to this activity. Call init again for a
        // new host activity.
        mFacebookShare = new FacebookShare(new ShareDialog(activity), mCallbackManager, activity);
    }

    /**
     * API说明：
     * 【接口描述/说明】Facebook登录，弹出授权面板进行登录授权，授权成功/失败/取消后会通过回调函数返回
     *
     * @param readProfileListener login 回调
     */
    public void login(ReadProfileListener readProfileListener) {
        // Login needs init first. Without it the call only logs and returns.
        if (mFacebookLogin == null) {
            Logger.e("call method init() first.");
            return;
        }
        mFacebookLogin.doLogin(readProfileListener);
    }

    /**
     * API说明
     * 【接口描述/说明】Facebook登出
     */
    public void logout() {
        if (mFacebookLogin == null) {
            Logger.e("call method init() first.");
            return;
        }
        mFacebookLogin.doLogout();
    }


    /**
     * The host Activity must forward its onActivityResult here. Otherwise login and share
     * callbacks never fire.
     */
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        if (mCallbackManager == null) {
            Logger.e("call method init() first.");
            return;
        }
        mCallbackManager.onActivityResult(reqCode, resCode, data);
    }

    //----------------------------------------- Facebook Share API ---------------------------------------//

    /**
     * 分享带有链接的文本到Facebook
     *
     * @param linkURL The link attached to this content.
     */
    public void fbShareLink(String linkURL) {
        // Share calls go straight to FacebookShare, which only exists after init.
        mFacebookShare.fbShareLink(linkURL);
    }

    /**
     * 分享带有链接的文本到Facebook
     *
     * @param linkURL The link attached to this content.
     * @param tag     Set hash tag.
     */
    public void fbShareLink(String linkURL, String tag) {
        mFacebookShare.fbShareLink(linkURL, tag);
    }

    /**
     * 分享带有图片的文本到Facebook
     *
     * @param image The bitmap of the photo.
     */
    public void fbSharePhoto(Bitmap image) {
        mFacebookShare.fbSharePhoto(image);
    }

    /**
     * 分享带有图片的文本到Facebook
     *
     * @param image The bitmap of the photo.
     * @param tag   Set hash tag.
     */
    public void fbSharePhoto(Bitmap image, String tag) {
        mFacebookShare.fbSharePhoto(image, tag);
    }

    /**
     * 分享带有视频的文本到Facebook
     *
     * @param path The local path of the video.
     */
    public void fbShareVideo(String path) {
        mFacebookShare.fbShareVideo(path);
    }

    /**
     * 分享带有视频的文本到Facebook
     *
     * @param path The local path of the video.
     * @param tag  Set hash tag.
     */
    public void fbShareVideo(String path, String tag) {
        mFacebookShare.fbShareVideo(path, tag);
    }

    /**
     * Share multiple Bitmaps and videos.
     *
     * @param bitmaps List of photos.
     * @param paths   List of videos.
     */
    public void fbShareMedia(List<Bitmap> bitmaps, List<String> paths) {
        mFacebookShare.fbShareMedia(bitmaps, paths);
    }

    /**
     * Share multiple Bitmaps and videos.
     *
     * @param bitmaps List of photos.
     * @param paths   List of videos.
     * @param tag     Set hash tag.
     */
    public void fbShareMedia(List<Bitmap> bitmaps, List<String> paths, String tag) {
        mFacebookShare.fbShareMedia(bitmaps, paths, tag);
    }

}
