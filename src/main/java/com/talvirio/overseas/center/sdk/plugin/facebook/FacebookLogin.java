/*
 * Runs Facebook login through a LoginButton built in code. doLogin registers a result callback on
 * the shared LoginManager with the CallbackManager given by the owner, then clicks the button to
 * start the flow. On success it fills an ExtUserBean from the access token, wraps uid, token, name
 * and login mode as JSON, hands both to the listener and notifies DataUploadCenter. Cancel and
 * error notify both the listener and DataUploadCenter of failure. Results only arrive if the
 * Activity forwards onActivityResult to the same CallbackManager.
 */
package com.talvirio.overseas.center.sdk.plugin.facebook;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.bean.ExtUserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.listener.ReadProfileListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;

import org.json.JSONObject;

/**
 * 功能描述：FacebooKk 登录 相关接口
 */
public class FacebookLogin {
    private Activity mActivity;
    private CallbackManager mCallbackManager;
    private LoginButton loginButton;

    FacebookLogin(Activity activity, CallbackManager callbackManager) {
        this.mActivity = activity;
        this.mCallbackManager = callbackManager;
        // The button asks for the public_profile and email permissions when it is clicked.
        loginButton = new LoginButton(activity);
        loginButton.setPermissions("public_profile", "email");
    }

    /**
     * API说明：
     * 【接口描述/说明】接入方Facebook登录，弹出授权面板进行登录授权，授权成功/失败/取消后会通过回调函数返回
     */
    public void doLogin(ReadProfileListener readProfileListener) {
        // The callback must be registered before the click so that the login result has a handler
        // when it comes back.
        registerCallback(readProfileListener);
        loginButton.performClick();
    }

    /**
     * API说明
     * 【接口描述/说明】Facebook登出
     */
    public void doLogout() {
        // Logs out only while the current token is active; otherwise the call does nothing and
        // logs nothing.
        if (isLogin()) {
            LoginManager.getInstance().logOut();
            Logger.i("facebook doLogout");
        }
    }

    /**
     * 【接口描述/说明】 Facebook取消登录接口
     */
    public void doCancel() {
        // Removes the login callback from LoginManager, so a later login result no longer reaches
        // the listener.
        if (mCallbackManager != null)
            LoginManager.getInstance().unregisterCallback(mCallbackManager);
    }

    /**
     * API说明：
     * 【接口描述/说明】Facebook登录授权回调
     */
    private void registerCallback(final ReadProfileListener readProfileListener) {

        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        final ExtUserBean extUserBean = new ExtUserBean();
                        // If the result or its token is null, the bean keeps no uid or token, yet
                        // success is still reported below.
                        if (loginResult != null) {
                            AccessToken accessToken = loginResult.getAccessToken();
                            if (accessToken != null) {
                                String userId = accessToken.getUserId();
                                String token = accessToken.getToken();
                                //set ExtUid And ExtToken
                                extUserBean.setExtUid(userId);
                                extUserBean.setExtToken(token);
                            }
                        }

                        // The tracker writes the name, and a fresh uid and token, into the same
                        // bean when the current profile changes. That happens after this method
                        // returns, so the JSON string built in doCallBack is not rebuilt with
                        // those values.
                        ProfileTracker profileTracker = new ProfileTracker() {
                            @Override
                            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                                if (currentProfile != null) {
                                    extUserBean.setExtName(currentProfile.getName());
                                    extUserBean.setExtUid(currentProfile.getId());
                                    extUserBean.setExtToken(AccessToken.getCurrentAccessToken().getToken());
                                }
                            }
                        };
                        Logger.i(" FacebookLogin registerCallback extUserBean: " + extUserBean.toString());
                        // The listener is called before DataUploadCenter is told about the
                        // successful login.
                        doCallBack(extUserBean, readProfileListener);
                        DataUploadCenter.getInstance().setFacebookLogin();
                    }

                    @Override
                    public void onCancel() {
                        // The listener may be null; DataUploadCenter is notified of the failure
                        // either way.
                        if (readProfileListener != null) {
                            readProfileListener.onReadProfileCancel();
                        }
                        DataUploadCenter.getInstance().setFacebookLoginFail();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        if (readProfileListener != null) {
                            readProfileListener.onReadProfileError(error);
                        }
                        DataUploadCenter.getInstance().setFacebookLoginFail();
                        // The error message is logged only after the listener and DataUploadCenter
                        // have been notified.
                        Logger.e(" FacebookLogin registerCallback onReadProfileError = " + error.getMessage());
                    }
                });
    }

    /**
     * 组装登录信息
     */
    private void doCallBack(ExtUserBean extUserBean, ReadProfileListener readProfileListener) {
        // JSONObject.put with a null value removes the key, so a missing name or token is simply
        // absent from the JSON.
        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("uid", extUserBean.getExtUid());
            mainObj.put("token", extUserBean.getExtToken());
            mainObj.put("userName", extUserBean.getExtName());
            mainObj.put("loginMode", XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (readProfileListener != null) {
            readProfileListener.onReadProfileSuccess(extUserBean, mainObj.toString());
        }
    }


    /**
     * 功能描述：判断是否存在有效的token
     */
    private boolean isLogin() {
        // True only when a current access token exists and has not expired.
        return AccessToken.isCurrentAccessTokenActive();
    }
}
