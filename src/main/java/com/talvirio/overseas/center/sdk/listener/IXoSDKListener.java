/*
 * Defines the contract between the SDK view and its presenter. Ixosdk binds a view to a Presenter
 * through BaseView2. Presenter declares SDK setup, forwarding of Activity lifecycle events, login,
 * logout, account cancellation, role upload, payment and web page entry.
 */
package com.talvirio.overseas.center.sdk.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.bean.RoleInfo;
import com.talvirio.overseas.center.sdk.common.BaseView2;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.facilitators.XianYuTotalAdapter;

public interface IXoSDKListener {

    interface Ixosdk extends BaseView2<Presenter> {

    }

    interface Presenter {


        //初始化
        void initSDK(Activity activity, boolean isShow);

        /**
         * This overload adds an InitializeListener for reporting setup results; the two-argument
         * form takes none.
         */
        void initSDK(Activity activity, boolean isShow, InitializeListener initlistener);

        void setSplashListener(SplashListener splashListener);


        //SDK各个生命周期方法回调
        void permissions();

        /**
         * Apart from initSDK, this is the only method that receives the Activity, and the only one
         * that receives the XianYuTotalAdapter.
         */
        void onCreate(Bundle savedInstanceState, Activity activity, XianYuTotalAdapter xianyuLoginPayAdapter);//oncreate

        void onStart();

        void onResume();

        void onRestart();

        void onStop();

        void onDestroy();

        void onPause();

        void onNewIntent(Intent intent);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        /**
         * The dialog callback is passed in, so the back-press outcome is reported through it
         * rather than through a return value.
         */
        void onBackPressed(XianyuDialog.XianyuDialogCallback xianyuDialogCallback);

        //SDK登录
        void doLogin();

        //SDK退出账号
        void doLogout();

        //跳转客服界面
        void setShowCustomerCenter();

        void onCancellationAccount();

        //保存个人信息
        void uploadPlayInfo(RoleInfo roleInfo, UploadPlayInfoListener uploadPlayInfoListener);

        //支付
        void XoPay(PayInfoBean payInfoBean);

        void startHWebViewActivity(String url, String params, int type, String title);

        @Deprecated
        void setILoginUIShowDismiss(ILoginUIShowDismissListener iLoginUIShowDismissListener);

    }
}
