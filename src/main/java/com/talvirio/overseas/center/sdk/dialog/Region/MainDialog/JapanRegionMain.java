/*
 * Supplies the Japan variant of the main login dialog's regional behavior: it reshapes the channel
 * list, maps a tapped position to a Google, Facebook, Twitter or lead-code login, and opens the
 * agreement page from the dialog's protect label. initRegionChannels and initRegionLogin share a
 * position contract, so indexes 2 and 3 inserted by the first are the ones the second handles.
 * onQuickLogin reads saved login JSON from preferences and picks token verification, a direct
 * success callback, a quick login or an account login task. Shared state lives in the DataCenter
 * singleton, whose activity, app id and app key must be set before quick login runs.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.MainDialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.common.PrefsUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.XoSDK;
import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.bean.LoginChannelBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.common.Consts;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.LeadCodeCreateDialog;
import com.talvirio.overseas.center.sdk.dialog.LeadCodeDialog;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.listener.LoginUCListener;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;
import com.talvirio.overseas.center.sdk.plugin.google.GoogleLogin;
import com.talvirio.overseas.center.sdk.plugin.thirdLogin.ThirdLoginManager;
import com.talvirio.overseas.center.sdk.task.LoginTask;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.widget.H5WebViewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JapanRegionMain extends BaseRegionMain {

    /**
     * Dialog whose views are looked up by name in initRegionView; set once by the constructor.
     */
    protected BaseDialog dialog;

    public JapanRegionMain(BaseDialog dialog){
        this.dialog = dialog;
    }
    /**
     * 初始化视图
     */
    @Override
    public void initRegionView() {
        // The label is found by resource name, so the dialog's layout must contain a view with
        // this name for the click listener to be attached.
        TextView textprotect = (TextView) dialog.getView("tv_main_protect");
        textprotect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRegistProtect();
            }
        });
    }

    /**
     * 初始化渠道
     *
     * @param channels
     */
    @Override
    public List<LoginChannelBean> initRegionChannels(List<LoginChannelBean> channels) {
        // Only lists of at least three entries are changed: the third entry is dropped and Twitter
        // and lead-code entries take indexes 2 and 3, matching the cases in initRegionLogin. For
        // example [A, B, C, D] becomes [A, B, D], then [A, B, Twitter, D], then [A, B, Twitter,
        // LeadCode, D]. The list is edited in place and the same reference is returned; a null or
        // shorter list is logged and returned as it came.
        if (channels != null && channels.size()  >= 3) {
            channels.remove(2);
            // Icon and label ids are resolved by resource name against this activity, so
            // DataCenter must already hold it.
            Activity activity = DataCenter.getInstance().getActivity();
            LoginChannelBean twitterLogin = new LoginChannelBean();
            twitterLogin.setChannelName("Twitter");
            twitterLogin.setHot(false);
            twitterLogin.setBgId(ResourceUtils.getDrawableId(activity, "xianyugame_icon_bind_twitter"));

            LoginChannelBean leadCodeLogin = new LoginChannelBean();
            leadCodeLogin.setChannelName(activity.getString(ResourceUtils.getStringId(activity, "xianyugame_uc_leadcode_login")));
            leadCodeLogin.setHot(false);
            leadCodeLogin.setBgId(ResourceUtils.getDrawableId(activity,"xianyugame_icon_leadcode"));

            channels.add(2, twitterLogin);
            channels.add(3, leadCodeLogin);

        } else {
            Logger.log(4, "channels 信息不符合预期的3个初始渠道");
        }
        return channels;
    }

    /**
     * Positions follow the list built by initRegionChannels. The first three record the chosen
     * mode in mLoginMode before starting the provider's sign-in, passing this object to the Google
     * and Facebook calls. Position 3 only opens the lead-code dialog and leaves mLoginMode as it
     * was, and any other position does nothing.
     */
    @Override
    public void initRegionLogin(int position, BaseDialog baseDialog) {
        switch (position) {
            case 0:
                mLoginMode = XianyuType.UCLoginMode.GOOGLE_LOGIN;
                GoogleLogin.getInstance().signIn(this);
                break;
            case 1:
                mLoginMode = XianyuType.UCLoginMode.FACEBOOK_LOGIN;
                FacebookManager.getInstance().login(this);
                break;
            case 2:
                mLoginMode = XianyuType.UCLoginMode.TWITTER_LOGIN;
                ThirdLoginManager.getInstance().onLogin(true);
                break;
            case 3:
                new LeadCodeDialog(DataCenter.getInstance().getActivity()).show();
                break;
            default:
                break;
        }
    }

    /**
     * 领码创建
     */
    public void onLeadCodeCreate() {
        //判断是否登录了
        if (!DataCenter.getInstance().isLogined()){
            // Without a session the user is sent to login instead, and this method does not open
            // the create dialog afterwards.
            XoSDK.doLogin();
        }else {
            new LeadCodeCreateDialog(DataCenter.getInstance().getActivity()).show();
        }

    }

    /**
     * 快速登录
     */
    public void onQuickLogin() {
        // Each guard logs and returns before any saved data is read, so no request is sent when
        // the activity, the app id (0 counts as unset) or the app key is missing.
        if (DataCenter.getInstance().getActivity() == null) {
            Logger.e("activity 为空，无法调用登录");
            return;
        }
        if (DataCenter.getInstance().getAppId() == 0) {
            Logger.e("AppID错误，值为：" + DataCenter.getInstance().getAppId());
            return;
        }

        if (StringUtils.isEmpty(DataCenter.getInstance().getAppKey())) {
            Logger.e("AppKey 为空");
            return;
        }
        try {
            // Saved data from the last login; the empty default sends the flow straight to the
            // Japan-specific data below.
            String loginext = PrefsUtils.getStringParam(DataCenter.getInstance().getActivity(),
                    "loginUserJson", "");
            Logger.i("onQuickLogin loginext is empty = " + StringUtils.isEmpty(loginext));
            if (!StringUtils.isEmpty(loginext)) {
                JSONObject extJson = new JSONObject(loginext);
                String typeLeadCode = extJson.optString("typeLeadCode", "0");
                // A lead-code account is restored by verifying its saved token and uid on the
                // server, and the method stops there; typeLeadCode falls back to 0 when absent.
                if (TextUtils.equals(typeLeadCode, "1")) {
                    DataCenter.getInstance().setTypeLeadCode("1");
                    String token = extJson.optString("token");
                    String xyid = extJson.optString("uid");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("token", token);
                    params.put("xyid", xyid);
                    params.put("overseasRandom", "1");

                    LoginTask task = new LoginTask(DataCenter.getInstance().getActivity(), Api.mBaseUrl.TOKEN_VERIFY,
                            params, DataCenter.getInstance().getLoginUCListener(), null, XianyuType.UCTaskType.TOKEN_LOGIN,
                            extJson.optString("userName"), true);
                    task.start();
                    return;
                }

                // optInt yields 0 when loginMode is missing. Any mode other than the platform's
                // own account login is treated as already signed in: the saved JSON, with
                // flagLogin set to 1, goes straight to the listener with no network call, and the
                // global flag stays set for later code.
                int loginMode = extJson.optInt("loginMode");
                if (loginMode != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
                    Consts.FLAG_LOGIN = "1";
                    extJson.put("flagLogin", Consts.FLAG_LOGIN);
                    LoginUCListener loginUCListener = DataCenter.getInstance().getLoginUCListener();
                    if (loginUCListener != null) {
                        loginUCListener.onSuccess(loginMode, extJson.toString(), true);
                    }
                    return;
                }
            }

            // Reached when no saved login exists or it was a platform-account login; the Japan
            // flag is set before either request below starts.
            DataCenter.getInstance().setIsJapan(true);
            //获取 日本登录的数据
            String extension = PrefsUtils.getStringParam(DataCenter.getInstance().getActivity(),
                    "japanloginjson", "");
            Logger.i("onQuickLogin extension is empty = " + TextUtils.isEmpty(extension));
            // With no saved Japan data, or data that is not an account-password login, quick login
            // is requested with empty parameters.
            if (TextUtils.isEmpty(extension) || !TextUtils.equals(new JSONObject(extension).optString("regSource", ""), "0")) {
                Map<String, String> params = new HashMap<String, String>();
                
                String apiUrl = Api.mBaseUrl.QUICK_LOGIN;

                LoginTask task = new LoginTask(DataCenter.getInstance().getActivity(), apiUrl,
                        params, DataCenter.getInstance().getLoginUCListener(), null, XianyuType.UCTaskType.LOGIN, "");
                task.start();
            } else {
                JSONObject extJson = new JSONObject(extension);
                String regSource = extJson.optString("regSource", "");
                //regSource 为 0 时，用保存的账号和密码登录
                if (TextUtils.equals(regSource, "0")) {
                    // The saved account and password are posted to the login endpoint, and the
                    // account name is also handed to the task.
                    String account = extJson.optString("account");
                    String password = extJson.optString("password");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("account", account);
                    params.put("password", password);
                    LoginTask task = new LoginTask(DataCenter.getInstance().getActivity(), Api.mBaseUrl.LOGIN,
                            params, DataCenter.getInstance().getLoginUCListener(), null, XianyuType.UCTaskType.LOGIN, account,true);
                    task.start();
                }
            }
        } catch (Exception e) {
            // Malformed saved JSON lands here: the trace is printed and no login task is started
            // and no callback is sent.
            e.printStackTrace();
        }
    }

    /**
     * 注册协议
     */
    private void onRegistProtect(){
        // Prefers the agreement URL from the initialization data and falls back to a fixed page
        // when that bean is null or its URL is empty.
        Activity activity = DataCenter.getInstance().getActivity();
        Intent intent = new Intent(activity, H5WebViewActivity.class);
        InitalizeBean bean = DataCenter.getInstance().getInitalizeBean();
        String url;
        if (bean != null && !StringUtils.isEmpty(bean.getAgreementUrl())) {
            url = bean.getAgreementUrl();
        }else {
            url = "https://sdk2.example/agreement.html";
        }
        try {
            Logger.d("打开H5Webview : url : " + url);
            intent.putExtra("url", url);
            intent.putExtra("url_type", 5);
            intent.putExtra("title",DataCenter.getInstance().getActivity().getString(ResourceUtils.getStringId(activity,"xianyugame_accepted_agreement")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DataCenter.getInstance().getActivity().startActivity(intent);
        } catch (Exception e) {
            // Failures while building or starting the intent, such as a missing string resource,
            // are printed and swallowed.
            e.printStackTrace();
        }
    }
}
