/*
 * Runs a login against the server's auth endpoint and applies the result to the shared DataCenter.
 * start calls auth. On success, the response is parsed into userid, token and state, the session
 * is flagged as logged in, and the game's listener is notified on the main thread. It then reports
 * either a register or a login to DataUploadCenter and shows the ad and floating views. Parsing
 * follows a fixed order: the extension sets extName, which the linked guest record then reads, and
 * that record may replace userid and token. Failures sign out of the third-party provider and
 * report to both the listener and the uploader.
 */
package com.talvirio.overseas.center.sdk.task.merge;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.common.GsonUtil;
import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.AllocationCenter;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.BindUserBean;
import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.bean.MergeLoginResDataBean;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.ADPopwindowDialog;
import com.talvirio.overseas.center.sdk.dialog.LoginingDialog;
import com.talvirio.overseas.center.sdk.dialog.MainDialog;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.listener.ShowToGuestListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;
import com.talvirio.overseas.center.sdk.plugin.google.GoogleLogin;
import com.talvirio.overseas.center.sdk.task.BaseTask;
import com.talvirio.overseas.center.sdk.utils.UtilTools;
import com.talvirio.overseas.center.sdk.widget.FloatViewManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证框校验
 */
public class MergeLoginTask implements BaseTask {

    /**
     * Filled during parsing. A linked guest record can overwrite both this and token, and whatever
     * remains is what the listener and DataCenter receive.
     */
    private String userid;
    private String token;
    private String state = "0";//0：登录   1：注册

    private Context mContext;
    private Map<String, String> params;
    private IXianYuTotalListener mVerifyListener;
    private int mLoginMode;
    /**
     * Display name taken from the extension's "name" for Google, Facebook and Twitter. It stays
     * null in guest mode or with an empty extension, and it becomes the linked guest's channel
     * user name.
     */
    private String extName;
    /**
     * Passed to HttpUtils with the request; on failure it also makes the main login dialog open
     * again.
     */
    private boolean isAutoLogin = false;

    public MergeLoginTask(Context context, Map<String, String> params, int loginMode) {
        this.params = params;
        this.mLoginMode = loginMode;
        mContext = context;
        // The listener is read once here, so a listener set in DataCenter after construction is
        // never seen by this task.
        mVerifyListener = DataCenter.getInstance().getXianYuTotalAdapter();
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    private void auth() {
        HttpUtils.postJson(AllocationCenter.getInstance().getAuth(), params, isAutoLogin, new HttpListener() {
            @Override
            public void onHttpStart() {
                // When a login progress dialog already exists, HttpListener's default start
                // behaviour is skipped.
                LoginingDialog loginingDialog = DataCenter.getInstance().getLoginingDialog();
                if (loginingDialog == null) {
                    super.onHttpStart();
                }
            }

            @Override
            public void onHttpSuccess(JSONObject json, String msg) throws JSONException {
                // The login mode is set before data is checked; the logged-in state only once the
                // data has been parsed. Missing data reports an exception.
                //设置登录类型
                DataCenter.getInstance().setCurrLoginMode(mLoginMode);
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    // parseDataBean reports its own error to the listener and returns false, so
                    // nothing further happens here on a parse error.
                    if (parseDataBean(data)) {
                        DataCenter.getInstance().setLogined(true);
                        // Stored after parsing, so these are the linked guest's id and token
                        // whenever parseBindUserInfo swapped them in.
                        DataCenter.getInstance().setMergeXyid(userid);
                        DataCenter.getInstance().setMergeToken(token);

                        if (mVerifyListener != null) {
                            // The game callback is posted to the main thread; the steps after it
                            // run without waiting for it.
                            DataCenter.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.d("---登录成功,回调给CP---");
                                    mVerifyListener.onLoginSuccess(userid, token);
                                }
                            });
                        }
                        // state comes from the response. A null value or anything other than "1"
                        // is reported as a login.
                        if (TextUtils.equals(state, "1")) {
                            //新用户注册
                            DataUploadCenter.getInstance().setRegister();
                        } else {
                            //老用户登录
                            DataUploadCenter.getInstance().setLogin();
                        }
                        DataCenter.getInstance().dismissMainDialog();
                        InitalizeBean bean = DataCenter.getInstance().getInitalizeBean();
                        // The ad pops up only when adStatus is exactly 1 and ad data is present.
                        if (bean != null && bean.getAdStatus() == 1 && bean.getAdData() != null) {
                            ADPopwindowDialog adPopwindowDialog = new ADPopwindowDialog(mContext, bean.getAdData());
                            adPopwindowDialog.show();
                        }

                        // A non-zero floatingWindowStatus removes the floating view. Zero, or no
                        // initialize bean at all, shows it.
                        if (bean != null && bean.getFloatingWindowStatus() != 0) {
                            FloatViewManager.getInstance().destroy();
                        } else {
                            //显示悬浮窗
                            FloatViewManager.getInstance().showFloatingView();
                        }
                    }
                } else if (mVerifyListener != null) {
                    mVerifyListener.onLoginException("auth data is null.");
                }
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                Logger.d("----onHttpFailure--------code-" + code + "--errorMsg" + errorMsg);
                // For an auto login, the main login dialog is opened on the main thread. An
                // exception while building it is printed and dropped.
                if (isAutoLogin) {
                    DataCenter.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MainDialog mainDialog = new MainDialog(DataCenter.getInstance().getActivity());
                                mainDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // Provider sessions are cleared on failure. Guest and Twitter modes sign out of
                // nothing here.
                if (mLoginMode == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
                    GoogleLogin.getInstance().signOut();
                } else if (mLoginMode == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()) {
                    FacebookManager.getInstance().logout();
                }
                if (mVerifyListener != null) {
                    mVerifyListener.onLoginFailure(code, errorMsg);
                }
                DataUploadCenter.getInstance().setLoginFail();
            }

            @Override
            public void onHttpException(String errorMsg) {
                // A request exception reports onLoginException instead of onLoginFailure. Unlike
                // onHttpFailure, it neither reopens a dialog nor signs out.
                Logger.d("----onHttpException--------errorMsg-" + errorMsg);
                if (mVerifyListener != null) {
                    mVerifyListener.onLoginException(errorMsg);
                }
                DataUploadCenter.getInstance().setLoginFail();
            }

            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
                // Dismisses the login progress dialog after the base finish handling, whatever the
                // outcome was.
                DataCenter.getInstance().dismissLoginingDialog();
            }
        });
    }

    /**
     * Parses the data object into MergeLoginResDataBean and copies its fields. Any exception from
     * Gson, the extension JSON or the bind user JSON is caught here. It is then printed, reported
     * to the listener as a parse error, and turned into false.
     */
    private boolean parseDataBean(JSONObject data) {
        try {
            MergeLoginResDataBean dataBean = GsonUtil.parseJsonWithGson(data.toString(), MergeLoginResDataBean.class);
            if (dataBean != null) {
                userid = dataBean.getXyid();
                token = dataBean.getToken();
                String extension = dataBean.getExtension();
                state = dataBean.getState();
                String bindState = dataBean.getBindState();//绑定状态
                String bindUser = dataBean.getBindUser();//关联后的游客信息
                // The bind state is stored before parseBindUserInfo, which checks
                // DataCenter.isBind(). The extension is parsed first so that extName is already
                // set when the bind user record replaces its channel user name.
                DataCenter.getInstance().setBindState(bindState);
                //解析扩展字段
                parseExtensionInfo(extension);
                //解析关联后的游客信息
                parseBindUserInfo(bindUser);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (mVerifyListener != null) {
                mVerifyListener.onLoginException("auth parse info error.");
            }
            Logger.e("auth parse info error: " + e.toString());
            return false;
        }
    }

    /**
     * Clears the stored bind user when the record is empty or DataCenter reports no binding.
     * Otherwise it parses the record. For a non-guest login, it overwrites the channel user name
     * with extName and switches userid and token to the guest's. For example, a Google login whose
     * guest record holds id A makes A the id later sent to the game.
     */
    private void parseBindUserInfo(String bindUser) throws Exception {
        if (StringUtils.isEmpty(bindUser) || !DataCenter.getInstance().isBind()) {
            DataCenter.getInstance().setBindUserBean(null);
        } else {
            BindUserBean bindUserBean = GsonUtil.parseJsonWithGson(bindUser, BindUserBean.class);
            //第三方登录  还是  游客
            if (mLoginMode != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
                //非游客登录，返回所关联的游客信息（替换用户名）
                String showName = bindUserBean.getChannelUserName();//游客名
                bindUserBean.setChannelUserName(extName);
                Logger.e("ShowName = " + showName + "；extName = " + extName);
                userid = bindUserBean.getXyid();
                token = bindUserBean.getToken();
                Logger.e("非游客登录，返回所关联的游客信息userid：" + userid);
            }
            DataCenter.getInstance().setBindUserBean(bindUserBean);
            Logger.e("parseBindUserInfo bindUserBean = " + bindUserBean);
        }
    }

    /**
     * An empty extension does nothing and leaves extName null. A non-empty value must be valid
     * JSON even in guest mode, because the JSONObject is built before the mode is checked; that
     * exception propagates to parseDataBean. optString gives an empty name when the key is
     * missing.
     */
    private void parseExtensionInfo(String extension) throws Exception {
        if (!StringUtils.isEmpty(extension)) {
            JSONObject extJson = new JSONObject(extension);
            if (mLoginMode == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
                Logger.i("google登录成功");
                extName = extJson.optString("name");//name
                DataCenter.getInstance().setUCShowName(extName);
            } else if (mLoginMode == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()) {
                Logger.i("facebook登录成功");
                extName = extJson.optString("name");//name
                DataCenter.getInstance().setUCShowName(extName);
            } else if (mLoginMode == XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
                Logger.i("xianyu登录成功");
                //解析游客登录信息
                UserBean mergeUserBean = GsonUtil.parseJsonWithGson(extension, UserBean.class);
                // A guest record without an account name falls back to the account already held in
                // DataCenter.
                if (TextUtils.isEmpty(mergeUserBean.getAccount())) {
                    mergeUserBean.setAccount(DataCenter.getInstance().getAccount());
                }
                DataCenter.getInstance().setFuseUserBean(mergeUserBean);
                saveLoginInfo(mergeUserBean);
                showToGuest();
                Logger.e("xianyu account : " + mergeUserBean.getAccount());
                DataCenter.getInstance().setUCShowName(mergeUserBean.getAccount());
            } else if (mLoginMode == XianyuType.UCLoginMode.TWITTER_LOGIN.getValue()) {
                Logger.i("Twitter登录成功");
                extName = extJson.optString("name");//name
                Logger.i("Twitter登录成功 extName : " + extName);
                DataCenter.getInstance().setUCShowName(extName);
            }
        }
    }
    /**
     * 游客登录保存登陆信息
     *
     * @param mergeUserBean 解析后服务端返回的对象
     */
    private void saveLoginInfo(UserBean mergeUserBean) {

        // Only the account currently in DataCenter is saved, and only if it is non-empty. The
        // local token below is the one already stored for that account, not the field.
        String currAccount = DataCenter.getInstance().getAccount();
        if (!StringUtils.isEmpty(currAccount)) {
            //判断是否保存过
            String token = UtilTools.getTokenByAccount(currAccount);

            //保存账号到账号列表
            UtilTools.updateAccountList(currAccount);

            //保存userId和Token
            if (StringUtils.isEmpty(token) || !TextUtils.equals(mergeUserBean.getToken(), token)) {
                // Rewrites the id and token when nothing was stored or the server returned a
                // different token. An identical token leaves storage unchanged.
                UtilTools.saveUserTokenAndXyid(currAccount, mergeUserBean.getToken(), mergeUserBean.getXyid());
            }
        }
    }

    /**
     * 游客登录成功提示
     */
    private void showToGuest() {

        // The guest tip fires at most once: its listener is cleared right after showing, so later
        // logins find nothing to call.
        if (DataCenter.getInstance().isGuestReg()) {
            ShowToGuestListener showToGuestListener = DataCenter.getInstance().getShowToGuestListener();
            if (showToGuestListener != null) {
                showToGuestListener.show();
                DataCenter.getInstance().setShowToGuestListener(null);
            }
        }

    }

    @Override
    public void start() {
        // setAutoLogin must be called before this for the flag to affect the request and the
        // failure handling.
        auth();
    }
}
