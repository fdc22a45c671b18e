/*
 * Exposes the SDK to the game as static calls that forward to one shared presenter. Creating an
 * XoSDK instance, through initialize or onCreate, builds an XosdkPresenter bound to that instance,
 * and the presenter field is filled only when setPresenter runs. The forwarding methods other than
 * initialize check that field and only log when it is still null, so initialize or onCreate has to
 * come before anything else. The host activity's lifecycle callbacks are relayed one to one, and
 * onDestroy drops the instance so the next onCreate builds a fresh one. Region-specific login
 * helpers go through RegionFactory, and Twitter sharing goes to ThirdLoginManager.
 */
package com.talvirio.overseas.center.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.bean.RoleInfo;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.BaseRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.JapanRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.dialog.presenter.XosdkPresenter;
import com.talvirio.overseas.center.sdk.facilitators.XianYuTotalAdapter;
import com.talvirio.overseas.center.sdk.listener.ILoginUIShowDismissListener;
import com.talvirio.overseas.center.sdk.listener.IXoSDKListener;
import com.talvirio.overseas.center.sdk.listener.InitializeListener;
import com.talvirio.overseas.center.sdk.listener.SplashListener;
import com.talvirio.overseas.center.sdk.listener.UploadPlayInfoListener;
import com.talvirio.overseas.center.sdk.plugin.thirdLogin.ThirdLoginManager;

import java.io.File;

public class XoSDK implements IXoSDKListener.Ixosdk {

    public static final int REQUEST_PERMISSION_CODE = 4447;
    /**
     * Singleton instance, created by initialize or onCreate when null and set back to null by
     * onDestroy.
     */
    private static XoSDK mXoSDK;
    /**
     * Shared by every static entry point; it is assigned only in setPresenter, and onDestroy
     * leaves it in place.
     */
    private static IXoSDKListener.Presenter presenter;

    /**
     * Hands this instance to a new XosdkPresenter. The static methods become usable only if that
     * object calls setPresenter back during this construction.
     */
    public XoSDK() {
        new XosdkPresenter(this);
    }

    /**
     * 初始化 （ 带 InitializeListener 回调 ）
     *
     * @param activity
     * @param showSplash
     * @param listener
     */
    @Deprecated
    public static XoSDK initialize(Activity activity, boolean showSplash, InitializeListener listener) {

        // Wraps the whole init so any exception, including a NullPointerException when presenter
        // is still null after construction, is logged and reported as code 1 instead of reaching
        // the caller.
        try {

            // A repeated call keeps the existing instance and only logs, but it still runs initSDK
            // again with the new arguments.
            if (mXoSDK == null) {
                mXoSDK = new XoSDK();
            } else {
                Logger.e("-不要重复初始化-");
            }

            presenter.initSDK(activity, showSplash, listener);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("xianyu", "初始化报错");
            // When listener is null the failure callback is skipped and only the log remains.
            if (listener != null) {
                listener.initback(1);
            }
        }

        // The instance is returned even after a failure, so a non-null result does not mean
        // initialization succeeded.
        return mXoSDK;
    }


    /**
     * 初始化 （ 普通初始化 ）
     *
     * @param activity
     * @param showSplash
     */
    @Deprecated
    public static XoSDK initialize(Activity activity, boolean showSplash) {

        // Same flow as the listener variant, except that a failure is only logged and nothing is
        // reported back.
        try {

            if (mXoSDK == null) {
                mXoSDK = new XoSDK();
            } else {
                Logger.e("-不要重复初始化-");
            }
            presenter.initSDK(activity, showSplash);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("xianyu", "初始化报错");
        }

        return mXoSDK;
    }

    /**
     * 用户界面显示与隐藏的监听
     *
     * @param listener Listener 请设置监听
     */
    @Deprecated
    public static void setILoginUIShowDismiss(ILoginUIShowDismissListener listener) {
        // Calls made before a presenter exists are dropped with a log line rather than thrown;
        // every presenter-backed method below follows this pattern.
        if (presenter != null) {
            presenter.setILoginUIShowDismiss(listener);
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }

    /**
     * 用户登录
     */
    public static void doLogin() {
        if (presenter != null) {
            presenter.doLogin();
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }

    /**
     * 注销
     */
    public static void doLogout() {
        if (presenter != null) {
            presenter.doLogout();
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }

    /**
     * 支付
     *
     * @param bean
     */
    public static void XoPay(PayInfoBean bean) {
        if (presenter != null) {
            presenter.XoPay(bean);
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }

    /**
     * 开启通用H5页面（加载H5页面）
     *
     * @param url        页面地址
     * @param params     H5页拼接的参数
     * @param titleType  标题栏类型
     * @param titleName  页面标题
     */
    public static void startHWebViewActivity(String url, final String params, final int titleType, final String titleName) {
        if (presenter != null) {
            presenter.startHWebViewActivity(url, params, titleType, titleName);
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }


    /**
     * 设置 -显示游戏用户中心
     */
    public static void setShowCustomerCenter() {
        if (presenter != null) {
            presenter.setShowCustomerCenter();
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }

    public static void setSplashListener(SplashListener listener){
        if (presenter != null) {
            presenter.setSplashListener(listener);
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }

    /**
     * The listener is passed through unchanged, so when the SDK is not initialized it is never
     * called back.
     */
    public static void uploadPlayInfo(RoleInfo roleInfo,UploadPlayInfoListener listener){
        if(presenter!=null){
            presenter.uploadPlayInfo(roleInfo,listener);
        }else{
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }

    /**
     * Skips the presenter and asks RegionFactory, with a null argument, for the region handler.
     * Only a JapanRegionMain gets the call; any other region logs an error and nothing happens.
     */
    public static void onLeadCodeCreate() {
        BaseRegionMain  baseRegionMain =  RegionFactory.getRegionMain(null);
        if(baseRegionMain instanceof JapanRegionMain){
            JapanRegionMain  japanRegionMain = (JapanRegionMain) baseRegionMain;
            japanRegionMain.onLeadCodeCreate();
        }else{
            Logger.e("---当前区域类型AREA_TYPE错误--");
        }
    }

    /**
     * Same region check as onLeadCodeCreate, forwarding to the Japan handler's quick login.
     */
    public static void onQuickLogin(){
        BaseRegionMain  baseRegionMain =  RegionFactory.getRegionMain(null);
        if(baseRegionMain instanceof JapanRegionMain){
            JapanRegionMain  japanRegionMain = (JapanRegionMain) baseRegionMain;
            japanRegionMain.onQuickLogin();
        }else{
            Logger.e("---当前区域类型AREA_TYPE错误--");
        }
    }

    /**
     * 游戏删号接口界面
     */
    public static void onCancellationAccount() {
        if (presenter != null) {
            presenter.onCancellationAccount();
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }

    /**
     * onCreate生命周期开始处理
     *
     * @param saveInstanceState
     * @param activity
     * @param listener
     */
    public static void onCreate(Bundle saveInstanceState, Activity activity, final XianYuTotalAdapter listener) {

        // Creates the singleton as initialize does, so onCreate alone can bring the SDK up. A
        // second call keeps the old instance and only logs.
        if (mXoSDK == null) {
            mXoSDK = new XoSDK();
        } else {
            Logger.e("-不要重复初始化-");
        }

        // Checked after construction, so if building the instance did not set presenter, this
        // lifecycle event is logged as uninitialized and dropped.
        if (presenter != null) {
            Log.d("xianyu", "-XoSDK-  onCreate");
            presenter.onCreate(saveInstanceState, activity, listener);
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }

    /**
     * onStart生命周期开始处理
     */
    public static void onStart() {
        if (presenter != null) {
            Log.d("xianyu", "-XoSDK-  onStart");
            presenter.onStart();
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }

    /**
     * onResume生命周期开始处理
     */
    public static void onResume() {
        if (presenter != null) {
            Log.d("xianyu", "-XoSDK-  onResume");
            presenter.onResume();
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }


    /**
     * onRestart生命周期开始处理
     */
    public static void onRestart() {
        if (presenter != null) {
            Log.d("xianyu", "-XoSDK-  onRestart");
            presenter.onRestart();
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }

    /**
     * onNewIntent生命周期开始处理
     */
    public static void onNewIntent(Intent intent) {
        if (presenter != null) {
            Log.d("xianyu", "-XoSDK-  onNewIntent");
            presenter.onNewIntent(intent);
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }

    /**
     * onPause生命周期开始处理
     */
    public static void onPause() {
        if (presenter != null) {
            Log.d("xianyu", "-XoSDK-  onPause");
            presenter.onPause();
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }

    /**
     * onStop生命周期开始处理
     */
    public static void onStop() {
        if (presenter != null) {
            Log.d("xianyu", "-XoSDK-  onStop");
            presenter.onStop();
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }

    /**
     * onDestroy生命周期开始处理
     */
    public static void onDestroy() {
        if (presenter != null) {
            Log.d("xianyu", "-XoSDK-  onDestroy");
            presenter.onDestroy();
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }

        // Only the instance is cleared, not presenter. The next onCreate builds a new XoSDK and
        // XosdkPresenter, and until then the static methods keep using the old presenter.
        mXoSDK = null;
    }

    /**
     * onActivityResult生命周期开始处理
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            Log.d("xianyu", "-XoSDK-  onActivityResult");
            presenter.onActivityResult(requestCode, resultCode, data);
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }

    /**
     * onRequestPermissionsResult生命周期开始处理
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (presenter != null) {
            Log.d("xianyu", "-XoSDK-  onRequestPermissionsResult");
            presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }

    /**
     * android back 按键的回调
     *
     * @param xianyuDialogCallback
     */
    public static void onBackPressed(XianyuDialog.XianyuDialogCallback xianyuDialogCallback) {
        if (presenter != null) {
            presenter.onBackPressed(xianyuDialogCallback);
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }

    /**
     * Goes straight to ThirdLoginManager's singleton with no initialization check, so it does not
     * depend on presenter.
     */
    public static void onShareTextTwitter(String text, String link) {
        ThirdLoginManager.getInstance().shareTextTwitter(text, link);
    }

    public static void onShareImageTwitter(String hashTag, File file) {
        ThirdLoginManager.getInstance().shareImageTwitter(hashTag, file);
    }

    public static void permissions() {
        if (presenter != null) {
            presenter.permissions();
        } else {
            Logger.e("---没有初始化 或 初始化失败--");
        }
    }

    @Override
    public void setPresenter(IXoSDKListener.Presenter presenter) {
        XoSDK.presenter = presenter;
    }
}
