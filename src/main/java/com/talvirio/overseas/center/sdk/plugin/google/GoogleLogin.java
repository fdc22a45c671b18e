/*
 * Google Sign-In for the SDK's third-party login. The host must call setActivity first, because
 * both signIn and getClient use that activity. signIn stores the listener and launches the sign-in
 * screen, and the host activity must pass its onActivityResult on to onLoginCall. onLoginCall
 * turns the signed-in account into an ExtUserBean, hands it with a login JSON to the stored
 * listener through doCallBack, and records success or failure with DataUploadCenter. The one
 * shared instance keeps only the last activity and the last listener, so a second signIn before
 * the first result changes which listener hears it.
 */
package com.talvirio.overseas.center.sdk.plugin.google;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.AllocationCenter;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.ExtUserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.listener.ReadProfileListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;

import org.json.JSONObject;

/**
 * Google login. signIn starts the Google Sign-In screen for a result; the result
 * comes back through onLoginCall and goes to the listener given to signIn.
 */
public class GoogleLogin {
    /**
     * Request code given to startActivityForResult; onLoginCall ignores any result whose request
     * code differs.
     */
    public static final int RC_SIGN_IN = 9001;
    /** Status code of a sign-in the user cancelled (GoogleSignInStatusCodes.SIGN_IN_CANCELLED). */
    private static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleLogin mGoogleLogin;
    /**
     * Set by setActivity; launching the sign-in screen and building the client both need it, so it
     * must be set before signIn or signOut.
     */
    private Activity mActivity;
    /**
     * Replaced on each signIn; onLoginCall and doCallBack report to whichever listener was stored
     * last, and report nothing when it is null.
     */
    private ReadProfileListener mReadProfileListener;

    /**
     * Creates the shared instance lazily on the first call; later calls return the same object.
     */
    public static GoogleLogin getInstance() {
        if (mGoogleLogin == null) {
            synchronized (GoogleLogin.class) {
                if (mGoogleLogin == null) {
                    mGoogleLogin = new GoogleLogin();
                }
            }
        }
        return mGoogleLogin;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * API说明：
     * 【接口描述/说明】Google登录，弹出授权界面，结果经 onLoginCall 回调给 readProfileListener
     */
    public void signIn(ReadProfileListener readProfileListener) {
        mReadProfileListener = readProfileListener;
        mActivity.startActivityForResult(getClient().getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * 【接口描述/说明】Google登出
     */
    public void signOut() {
        getClient().signOut();
        Logger.i("google signOut");
    }

    /**
     * 功能描述：判断是否有已登录的 Google 账号
     */
    public boolean isLoginGoogle() {
        // Uses the Application context rather than mActivity, so it works before setActivity; a
        // non-null last account means an earlier sign-in is still cached on the device.
        return GoogleSignIn.getLastSignedInAccount(AllocationCenter.getInstance().getApplication()) != null;
    }

    /**
     * Google sign-in result callback: handles only RC_SIGN_IN. A cancel counts as a failed
     * Google login for DataUploadCenter, the same as an error.
     */
    public void onLoginCall(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are left alone, so the host can pass every
        // onActivityResult here.
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        try {
            // getResult throws ApiException on a cancel or failure, which jumps to the catch block
            // before any bean is built.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            ExtUserBean extUserBean = new ExtUserBean();
            extUserBean.setExtUid(account.getId());
            extUserBean.setExtToken(account.getIdToken());
            extUserBean.setExtName(account.getDisplayName());
            Logger.i(" GoogleLogin onLoginCall extUserBean: " + extUserBean.toString());
            // The listener hears of the success before DataUploadCenter records it.
            doCallBack(extUserBean);
            DataUploadCenter.getInstance().setGoogleLogin();
        } catch (ApiException e) {
            if (mReadProfileListener != null) {
                // The error is wrapped in a FacebookException because ReadProfileListener's error
                // callback takes that type.
                if (e.getStatusCode() == SIGN_IN_CANCELLED) {
                    mReadProfileListener.onReadProfileCancel();
                } else {
                    mReadProfileListener.onReadProfileError(new FacebookException("google sign in failed, code = " + e.getStatusCode()));
                }
            }
            DataUploadCenter.getInstance().setGoogleLoginFail();
            Logger.e(" GoogleLogin onLoginCall failed, code = " + e.getStatusCode());
        }
    }

    private GoogleSignInClient getClient() {
        // A new client is built on each call from the configured Google client id; requestIdToken
        // is what lets account.getIdToken return a token in onLoginCall.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(DataCenter.getInstance().getGoogle_clientid())
                .requestEmail()
                .build();
        return GoogleSignIn.getClient(mActivity, gso);
    }

    /**
     * Builds the login info {uid, token, userName, loginMode}, as FacebookLogin does.
     */
    private void doCallBack(ExtUserBean extUserBean) {
        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("uid", extUserBean.getExtUid());
            mainObj.put("token", extUserBean.getExtToken());
            mainObj.put("userName", extUserBean.getExtName());
            mainObj.put("loginMode", XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mReadProfileListener != null) {
            mReadProfileListener.onReadProfileSuccess(extUserBean, mainObj.toString());
        }
    }
}
