/*
 * Acts as the presenter behind the SDK's public entry points: it sets up the platform plugins,
 * drives login, logout, payment, account cancellation and permission prompts, and forwards the
 * host activity's lifecycle callbacks. Nearly all shared state lives in the DataCenter singleton
 * (current activity, app id and key, login flag, user bean, merge id and token, host adapter),
 * which this class reads and resets rather than keeping its own copy. Login, pay, dialogs and web
 * pages all read the activity that initSDK stores, so initSDK or onCreate has to run first. Login
 * either replays the last saved login JSON through autoLogin or shows a login dialog; logout and
 * cancellation clear that saved JSON and the same session fields.
 */
package com.talvirio.overseas.center.sdk.dialog.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.common.PrefsUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.XoSDK;
import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.bean.RoleInfo;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.common.BasePresenter;
import com.talvirio.overseas.center.sdk.common.Consts;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.CustomerCenterDialog;
import com.talvirio.overseas.center.sdk.dialog.MainDialog;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.BaseRegionPay;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.dialog.SplashDialog;
import com.talvirio.overseas.center.sdk.dialog.UpdateDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuLoginMainDialog;
import com.talvirio.overseas.center.sdk.facilitators.XianYuTotalAdapter;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.listener.ILoginUIShowDismissListener;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.listener.IXoSDKListener;
import com.talvirio.overseas.center.sdk.listener.InitializeListener;
import com.talvirio.overseas.center.sdk.listener.LoginUCListener;
import com.talvirio.overseas.center.sdk.listener.SplashListener;
import com.talvirio.overseas.center.sdk.listener.UploadPlayInfoListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;
import com.talvirio.overseas.center.sdk.plugin.google.GoogleLogin;
import com.talvirio.overseas.center.sdk.plugin.google.GooglePlay;
import com.talvirio.overseas.center.sdk.plugin.thirdLogin.ThirdLoginManager;
import com.talvirio.overseas.center.sdk.plugin.thirdPay.ThirdPayManager;
import com.talvirio.overseas.center.sdk.task.LoginCallback;
import com.talvirio.overseas.center.sdk.task.LoginTask;
import com.talvirio.overseas.center.sdk.utils.PermissionUtils;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;
import com.talvirio.overseas.center.sdk.widget.FloatViewManager;
import com.talvirio.overseas.center.sdk.widget.H5WebViewActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class XosdkPresenter extends BasePresenter<IXoSDKListener.Ixosdk> implements IXoSDKListener.Presenter {

    //权限申请
    private static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    /**
     * The login dialog last shown by doLogin, kept so that a second doLogin while it is still
     * showing does not open another one on top.
     */
    private BaseDialog dialog;
    /**
     * Set once init has finished successfully; later initSDK calls with the same activity return
     * early.
     */
    private boolean initSuc = false;

    /**
     * BasePresenter keeps the view as mView; registering this presenter back on the view means the
     * view must be able to take it before construction finishes.
     */
    public XosdkPresenter(IXoSDKListener.Ixosdk view) {
        super(view);
        mView.setPresenter(this);
    }


    /**
     * Runs without a listener, so a missing app id or key is only visible in the error log.
     */
    @Override
    public void initSDK(Activity activity, boolean isShow) {
        initSDK(activity, isShow, null);
    }

    @Override
    public void initSDK(Activity activity, boolean isShow, final InitializeListener initializeListener) {
        // initSuc only turns true at the end of a successful run, so a call that fails on a
        // missing key can be retried. A new activity (one recreated) runs the whole init again.
        if (initSuc && activity == DataCenter.getInstance().getActivity()) {
            Logger.e("已经初始化了");
            return;
        }
        // The activity and a fresh LoginCallback are stored before the key check, so even a call
        // that fails with -1 leaves them in DataCenter for later use.
        DataCenter.getInstance().setActivity(activity);
        DataCenter.getInstance().setLoginUCListener(new LoginCallback());
        Logger.i("AAA activity " + activity);
        Logger.i("AAA showSplash " + isShow);
        // Both values must already be in DataCenter; an app id of 0 counts as missing just like an
        // empty key.
        if (StringUtils.isEmpty(DataCenter.getInstance().getAppKey()) || DataCenter.getInstance().getAppId() == 0) {
            initSuc = false;
            Logger.e("AAA APPID or APPKEY 为空，初始化失败");
            if (initializeListener != null) {
                initializeListener.initback(-1);
            }
            return;
        }
        // Each plugin singleton gets the same activity, so their later sign-in, pay and result
        // handling run against the one stored in DataCenter.
        GooglePlay.getInstance().setActivity(activity);
        GoogleLogin.getInstance().setActivity(activity);
        FacebookManager.getInstance().init(activity);
        ThirdPayManager.getInstance().init(activity);
        ThirdLoginManager.getInstance().onCreate(activity);

        // onCreate passes false here, so the splash only appears when a caller of initSDK asks for
        // it.
        if(isShow){
            SplashDialog splashDialog = new SplashDialog(activity);
            splashDialog.show(2000);
        }

        // The listener hears 0 once the plugins are set up, before the floating view is created
        // and before initSuc turns true.
        if (initializeListener != null) {
            initializeListener.initback(0);
        }

        // The floating view is created when no init bean has been loaded yet or its floating
        // status is 0; any other status leaves it off.
        InitalizeBean initalizeBean = DataCenter.getInstance().getInitalizeBean();
        if(initalizeBean == null || initalizeBean.getFloatingWindowStatus() == 0) {
            FloatViewManager.getInstance().init(DataCenter.getInstance().getActivity());//开启全局浮标 FloatViewManager.getInstance().hideFloatingView() 关闭浮标
        }
        initSuc = true;
    }

    @Override
    public void permissions() {
        //权限申请
        String[] allPermissions = new String[]{
                WRITE_EXTERNAL_STORAGE,
        };

        // Asks only for WRITE_EXTERNAL_STORAGE under XoSDK.REQUEST_PERMISSION_CODE; the answer
        // comes back through onRequestPermissionsResult, which filters on that same code.
        PermissionUtils.requestPermissions(DataCenter.getInstance().getActivity(), allPermissions, XoSDK.REQUEST_PERMISSION_CODE);
    }

    @Override
    public void setILoginUIShowDismiss(ILoginUIShowDismissListener iLoginUIShowDismissListener) {
        DataCenter.getInstance().setILoginUIShowDismissListener(iLoginUIShowDismissListener);
    }

    @Override
    public void doLogin() {
        // Each guard only logs and returns, so the caller gets no callback when the activity, app
        // id or key is missing.
        if (DataCenter.getInstance().getActivity() == null) {
            Logger.e("activity 为空，无法调用登录");
            return;
        }
        if (DataCenter.getInstance().getAppId() == 0) {
            Logger.e("AppID错误，值为：" + DataCenter.getInstance().getAppId());
            return;
        }
        if (StringUtils.isEmpty(DataCenter.getInstance().getAppKey())) {
            Logger.e("请输入AppKey");
            return;
        }

        InitalizeBean initalizeBean = DataCenter.getInstance().getInitalizeBean();
        // A forced update blocks login entirely: when the bean marks the update as forced (1) and
        // carries update data, only the update dialog shows and autoLogin is never tried.
        if (initalizeBean != null && initalizeBean.getUpdateForceApp() == 1 && initalizeBean.getUpdateData() != null) {
            InitalizeBean.UpdateDataBean updateDataBean = initalizeBean.getUpdateData();
            UpdateDialog updateDialog = new UpdateDialog(DataCenter.getInstance().getActivity(), updateDataBean.getUpdateLog());
            updateDialog.show();
        } else {
            // autoLogin returns true once it has handed the saved login to the listener or started
            // a token check; only a false result needs a dialog, and one already showing is left
            // as it is.
            boolean rlt = autoLogin(DataCenter.getInstance().getLoginUCListener());
            if (!rlt && (dialog == null || !dialog.isShowing())) {
                // Stencil id 1 picks XianyuLoginMainDialog; any other id, or no init bean at all,
                // picks MainDialog.
                dialog = initalizeBean != null && initalizeBean.getLoginStencilId() == 1 ? new XianyuLoginMainDialog(DataCenter.getInstance().getActivity()) : new MainDialog(DataCenter.getInstance().getActivity());
                dialog.show();
                DataCenter.getInstance().setIsJapan(false);
            }
        }
    }

    @Override
    public void doLogout() {
        // Emptying loginUserJson means the next doLogin finds nothing for autoLogin and shows the
        // login dialog instead.
        Logger.e("登出");

        //clear save lastLoginInfo from localStorage
        PrefsUtils.setStringParam(DataCenter.getInstance().getActivity(), "loginUserJson", "");
        // The login mode stored in DataCenter decides which third-party session gets signed out;
        // other modes need no plugin call.
        if (DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
            GoogleLogin.getInstance().signOut();
        }
        if (DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()) {
            FacebookManager.getInstance().logout();
        }
        // Resets the session fields the login flow sets, so isLogined reads false and a later
        // XoPay goes to doLogin.
        DataCenter.getInstance().setIsJapan(false);
        DataCenter.getInstance().setTypeLeadCode("0");
        DataCenter.getInstance().setLogined(false);
        DataCenter.getInstance().setCurrUserBean(null);
        DataCenter.getInstance().setMergeXyid(null);
        DataCenter.getInstance().setMergeToken(null);
        FloatViewManager.getInstance().hideFloatingView();
        UtilTools.closeAllActivity();
        // The host adapter is told last, after activities are closed and state is cleared.
        IXianYuTotalListener iXianYuTotalListener = DataCenter.getInstance().getXianYuTotalAdapter();
        if (iXianYuTotalListener != null) {
            iXianYuTotalListener.onLogoutSuccess();
        }
    }

    @Override
    public void setSplashListener(SplashListener splashListener) {
        DataCenter.getInstance().setSplashListener(splashListener);
    }

    @Override
    public void uploadPlayInfo(RoleInfo roleInfo, UploadPlayInfoListener uploadPlayInfoListener) {
        // Validation failures reach the listener through onFailure, but a valid role is only
        // handed to DataUploadCenter and the listener gets no success call here.
        if (roleInfo == null) {
            Logger.e("--uploadPlayInfo-缺少玩家信息");
            if (uploadPlayInfoListener != null) {
                uploadPlayInfoListener.onFailure("缺少玩家信息");
            }
            return;
        }
        if (StringUtils.isEmpty(roleInfo.getDataType())) {
            Logger.e("--uploadPlayInfo-缺少上报类型");
            if (uploadPlayInfoListener != null) {
                uploadPlayInfoListener.onFailure("缺少上报类型");
            }
            return;
        }

        DataUploadCenter.getInstance().setRole(roleInfo);

    }

    @Override
    public void XoPay(PayInfoBean payInfoBean) {
        // When not logged in the payment is dropped and login starts instead; the caller has to
        // call XoPay again once login completes.
        if (!DataCenter.getInstance().isLogined()) {
            doLogin();
        } else {
            if (payInfoBean == null) {
                Logger.e("Pay payInfoBean is NULL");
                return;
            }

            if (TextUtils.isEmpty(payInfoBean.getMoney())) {
                Logger.e("Pay money is null");
                return;
            }

            // RegionFactory picks the region-specific pay implementation; when it gives null the
            // payment is skipped without any log.
            BaseRegionPay pay = RegionFactory.getRegionPay();
            if (pay != null) {
                pay.pay(payInfoBean);
            }
        }
    }

    @Override
    public void startHWebViewActivity(String url, String params, int type, String title) {
        // Nothing opens when DataCenter holds no activity; the four arguments travel to
        // H5WebViewActivity as intent extras.
        if (DataCenter.getInstance().getActivity() != null) {
            Intent intent = new Intent(DataCenter.getInstance().getActivity(), H5WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("params", params);
            intent.putExtra("url_type", type);
            intent.putExtra("title", title);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DataCenter.getInstance().getActivity().startActivity(intent);
        }
    }

    @Override
    public void onBackPressed(XianyuDialog.XianyuDialogCallback callBack) {
        // The caller's callback goes straight into the dialog, so the caller decides what
        // confirming does.
        Activity activity = DataCenter.getInstance().getActivity();
        if (activity != null) {
            Logger.e("调起返回键弹提示框");
            XianyuDialog quitGameDialog = new XianyuDialog(
                    activity,XianyuDialog.DialogType.WARN,
                    activity.getString(ResourceUtils.getStringId(activity, "xianyugame_quit_game_tip_content")),
                    activity.getString(ResourceUtils.getStringId(activity, "xianyugame_text_confirm")),
                    callBack);
            quitGameDialog.show();
        }
    }

    @Override
    public void setShowCustomerCenter() {
        CustomerCenterDialog customerCenterDialog = new CustomerCenterDialog(DataCenter.getInstance().getActivity());
        customerCenterDialog.show();
        // Stored in DataCenter after showing, so other code can reach the open dialog.
        DataCenter.getInstance().setCustomerCenterDialog(customerCenterDialog);
    }

    @Override
    public void onCancellationAccount() {
        try{
            // When not logged in, or when no saved login JSON exists, it only logs and the host
            // adapter hears nothing.
            if(!DataCenter.getInstance().isLogined()){
                Log.d("xianyu", "注销用户之前就先登录");
            }else{
                String loginUserJson = PrefsUtils.getStringParam(DataCenter.getInstance().getActivity(), "loginUserJson", "");
                if(!TextUtils.isEmpty(loginUserJson)) {
                    // The saved login JSON is reused, with uid and token replaced by the merged
                    // values from DataCenter, the mode forced to XIANYU_LOGIN and flagLogin set to
                    // 0.
                    JSONObject extensionObj = new JSONObject(loginUserJson);
                    extensionObj.put("uid", DataCenter.getInstance().getMergeXyid());
                    extensionObj.put("token", DataCenter.getInstance().getMergeToken());
                    extensionObj.put("loginMode", XianyuType.UCLoginMode.XIANYU_LOGIN.getValue());
                    extensionObj.put("flagLogin", "0");
                    // The server receives checkUpdate as 0 and the rewritten JSON as a single
                    // string under extension.
                    Map<String, String> params = new HashMap<>();
                    params.put("checkUpdate", "0");
                    params.put("extension", extensionObj.toString());
                    // The adapter is read once before the request, so the callbacks report to the
                    // one set at call time even if DataCenter's changes meanwhile.
                    final IXianYuTotalListener listener = DataCenter.getInstance().getXianYuTotalAdapter();

                    HttpUtils.postJson(Api.mFuseUrl.CANCEL_USER, params, new HttpListener() {
                        @Override
                        public void onHttpStart() {

                        }

                        @Override
                        public void onHttpSuccess(JSONObject jResult, String msg) throws JSONException {
                            // The account's stored token, xyid and account-list entry are removed
                            // only when DataCenter still has an account name.
                            String loginAccount = DataCenter.getInstance().getAccount();
                            if(!StringUtils.isEmpty(loginAccount)) {
                                UtilTools.removeUserTokenAndXyid(loginAccount);
                                UtilTools.removeAccountFromAccountList(loginAccount);
                            }

                            //clear save lastLoginInfo from localStorage
                            PrefsUtils.setStringParam(DataCenter.getInstance().getActivity(), "loginUserJson", "");
                            // Same teardown as doLogout, except isJapan and typeLeadCode are left
                            // alone and the host hears onCancellationAccountSuccess instead of
                            // onLogoutSuccess.
                            if (DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
                                GoogleLogin.getInstance().signOut();
                            }
                            if (DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()) {
                                FacebookManager.getInstance().logout();
                            }
                            DataCenter.getInstance().setLogined(false);
                            DataCenter.getInstance().setCurrUserBean(null);
                            DataCenter.getInstance().setMergeXyid(null);
                            DataCenter.getInstance().setMergeToken(null);
                            FloatViewManager.getInstance().hideFloatingView();
                            UtilTools.closeAllActivity();

                            if (listener != null) {
                                listener.onCancellationAccountSuccess();
                            }
                        }

                        @Override
                        public void onHttpFailure(String biz, String msg) {
                            // Failures and exceptions only notify the host; the session stays
                            // logged in.
                            if (listener != null) {
                                listener.onCancellationAccountFailure(biz, msg);
                            }
                        }

                        @Override
                        public void onHttpException(String msg) {
                            if(listener != null){
                                listener.onCancellationAccountError(msg);
                            }
                        }
                    });
                }
            }
        }catch (Exception e){
            // A malformed saved JSON ends up here and is only printed; no listener call is made.
            e.printStackTrace();
        }


    }



    @Override
    public void onCreate(Bundle savedInstanceState, Activity mainActivity, XianYuTotalAdapter mainXianyuTotalAdapter) {
        // Initializes with no splash and no listener, then stores the host adapter that logout and
        // cancellation report to.
        initSDK(mainActivity, false);
        DataCenter.getInstance().setXianyuTotalListener(mainXianyuTotalAdapter);
        ThirdPayManager.getInstance().onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        // The Google checks run on a plain background thread so onStart returns at once;
        // ThirdPayManager is notified on the calling thread without waiting for them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GoogleLogin.getInstance().isLoginGoogle();
                GooglePlay.getInstance().queryPurchases("inapp");
            }
        }).start();
        ThirdPayManager.getInstance().onStart();

    }

    @Override
    public void onResume() {
        // This and the following lifecycle callbacks only forward to ThirdPayManager.
        ThirdPayManager.getInstance().onResume();
    }

    @Override
    public void onRestart() {
        ThirdPayManager.getInstance().onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        ThirdPayManager.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause() {
        ThirdPayManager.getInstance().onPause();
    }

    @Override
    public void onStop() {
        ThirdPayManager.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        // ThirdPayManager is told first, then destroy clears the login flag, closes activities and
        // tears down the floating view.
        ThirdPayManager.getInstance().onDestroy();
        // destroy() does not reset initSuc, so a later initSDK on this presenter with the same
        // activity returns at the guard.
        destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to all four plugins in turn whatever its request code; the presenter
        // does no filtering itself.
        GoogleLogin.getInstance().onLoginCall(requestCode, resultCode, data);
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        ThirdPayManager.getInstance().onActivityResult(requestCode, resultCode, data);
        ThirdLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Below API 23 permissions are granted at install time, so there is nothing to handle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Results for any other request code are ignored.
            if (requestCode == XoSDK.REQUEST_PERMISSION_CODE) {
                Logger.e("permissions:" + Arrays.toString(permissions) + "; grantResults:" + Arrays.toString(grantResults));
                if (permissions.length > 0) {
                    // Only the first denied permission is acted on; the break ends the loop there,
                    // so at most one dialog or settings jump happens per result.
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            final Activity activity = DataCenter.getInstance().getActivity();
                            // The flag is read before it is written below, so the denial on which
                            // the user first picks don't ask again still shows the dialog; only
                            // the next denial opens settings, and nothing here clears the flag.
                            boolean isDontAsk = PrefsUtils.getBoolParam(activity, "shouldShowRequestPermissionRationale", false);

                            if(isDontAsk){
                                //跳转到权限设置界面
                                openSettingActivity(activity);
                            }else{
                                XianyuDialog dialog = new XianyuDialog(activity, XianyuDialog.DialogType.WARN,
                                        activity.getString(ResourceUtils.getStringId(activity, "xianyugame_permission_tip")),
                                        activity.getString(ResourceUtils.getStringId(activity, "xianyugame_dialog_bt_confirm")), new XianyuDialog.XianyuDialogCallback() {
                                            @Override
                                            public void onComfirm() {
                                                String[] allPermissions = new String[]{
                                                        WRITE_EXTERNAL_STORAGE,
                                                };
                                                // Confirming asks again with the same code, so the
                                                // answer comes back through this method.
                                                ActivityCompat.requestPermissions(activity, allPermissions, XoSDK.REQUEST_PERMISSION_CODE);
                                            }
                                        });
                                dialog.show();
                            }

                            // shouldShowRequestPermissionRationale returns false once the user has
                            // chosen not to be asked again, which is when the flag gets saved.
                            if(!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])){
                                //用户勾选了不再询问
                                Logger.e("=======================shouldShowRequestPermissionRationale");
                                PrefsUtils.setBoolParam(activity, "shouldShowRequestPermissionRationale", true);
                            }

                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens this app's details page in system settings, using a package URI built from the
     * activity's package name.
     */
    private void openSettingActivity(Activity activity){
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Returns true only when it hands work off: a saved third-party mode goes straight to the
     * listener's onSuccess with flagLogin 1, while XIANYU_LOGIN starts a LoginTask that checks the
     * saved token and id against TOKEN_VERIFY. Empty JSON, a parse error, or a null listener with
     * a third-party mode return false, so doLogin shows the dialog.
     */
    private boolean autoLogin(LoginUCListener listener) {
        boolean rlt = false;
        String loginUserJson = PrefsUtils.getStringParam(DataCenter.getInstance().getActivity(), "loginUserJson", "");
        Logger.i("autoLogin extension = " + loginUserJson);
        if (!StringUtils.isEmpty(loginUserJson)) {
            try {
                JSONObject extensionObj = new JSONObject(loginUserJson);
                // A missing loginMode reads as 0 through optInt and is then compared like any
                // other mode.
                int loginMode = extensionObj.optInt("loginMode");
                if (loginMode != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
                    if (listener != null) {
                        // Consts.FLAG_LOGIN is a shared static, so setting it here also changes
                        // what any other reader of it sees.
                        Consts.FLAG_LOGIN = "1";
                        extensionObj.put("flagLogin", Consts.FLAG_LOGIN);
                        listener.onSuccess(loginMode, extensionObj.toString(), true);
                        rlt = true;
                    }
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("token", extensionObj.optString("token"));
                    // The saved JSON keeps the id under uid, but the verify request sends it as
                    // xyid.
                    params.put("xyid", extensionObj.optString("uid"));

                    LoginTask task = new LoginTask(DataCenter.getInstance().getActivity(), Api.mBaseUrl.TOKEN_VERIFY, params,
                            listener, null,
                            XianyuType.UCTaskType.TOKEN_LOGIN, extensionObj.optString("userName"), true);
                    task.start();
                    rlt = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rlt;
    }

    /**
     * Unlike doLogout this leaves the saved login JSON, user bean and merge id and token in place,
     * so a later doLogin can still auto-login.
     */
    private void destroy() {
        Logger.d("sdk执行destroy");
        DataCenter.getInstance().setLogined(false);
        UtilTools.closeAllActivity();
        FloatViewManager.getInstance().destroy();
    }

}
