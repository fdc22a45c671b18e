/*
 * Handles the default region's login screen, where the channel list passes through unchanged and a
 * numeric mark picks Google, Facebook or quick guest login. Google and Facebook record the login
 * mode and hand this object to the plugin as its profile listener. Guest login first asks for
 * confirmation. It then registers a listener that shows the generated account and password with a
 * screenshot button, and starts a LoginTask against the quick-login URL with empty parameters.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.MainDialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.LoginChannelBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.listener.ShowToGuestListener;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;
import com.talvirio.overseas.center.sdk.plugin.google.GoogleLogin;
import com.talvirio.overseas.center.sdk.task.LoginTask;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.ScreenshotUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认区域处理
 */

public class DefalutRegionMain extends BaseRegionMain {

    public void initRegionView() {
        /*暂时没有其他的  先这样*/
    }

    @Override
    public List<LoginChannelBean> initRegionChannels(List<LoginChannelBean> list) {
        // Returns the same list object, so callers see no filtering or reordering.
        return list;
    }

    @Override
    public void initRegionLogin(int mark, BaseDialog baseDialog) {
        // Marks 0, 1 and 2 map to Google, Facebook and guest; any other mark is ignored. The mode
        // is assigned before signIn or login so that BaseRegionMain can report it when the profile
        // read succeeds.
        switch (mark) {
            case 0://google 登陆
                mLoginMode = XianyuType.UCLoginMode.GOOGLE_LOGIN;
                GoogleLogin.getInstance().signIn(this);
                break;
            case 1:
                mLoginMode = XianyuType.UCLoginMode.FACEBOOK_LOGIN;
                FacebookManager.getInstance().login(this);
                break;
            case 2:
                doLoginQuick(baseDialog);
                break;
            default:
                break;
        }
    }

    /**
     * Kept in a field and handed to DataCenter so it can be invoked later from outside this class.
     * decorView lives inside it and holds the view of the most recent dialog's window.
     */
    private ShowToGuestListener showToGuestListener = new ShowToGuestListener() {

        private View decorView;

        @Override
        public void show() {
            Activity mContext = DataCenter.getInstance().getActivity();
            String account = DataCenter.getInstance().getAccount();
            String password = DataCenter.getInstance().getPassword();
            // The format string receives the account first and the password second, both read from
            // DataCenter at the moment the tip is shown.
            String tip = String.format(mContext.getString(ResourceUtils.getStringId(mContext, "xianyugame_login_guest_tip_show")),
                    account, password);
            XianyuDialog xianyuDialog = new XianyuDialog(mContext,
                    XianyuDialog.DialogType.WARN,
                    tip,
                    mContext.getString(ResourceUtils.getStringId(mContext, "xianyugame_login_guest_screenshot")),
                    new XianyuDialog.XianyuDialogCallback() {
                        @Override
                        public void onComfirm() {
                            // If the dialog had no window, decorView keeps whatever an earlier
                            // show stored. On the first call it is null, which only logs an error.
                            if (decorView != null) {
                                ScreenshotUtil.screenshot(DataCenter.getInstance().getActivity(), decorView);
                            } else {
                                Logger.e("View is null in screenshot.");
                            }
                        }
                    }
            );
            // The decor view is taken before show, so the confirm callback screenshots this
            // dialog's own view, which carries the credentials text.
            Window window = xianyuDialog.getWindow();
            if (window != null) {
                decorView = window.getDecorView();
            }
            xianyuDialog.show();
        }
    };

    private void doLoginQuick(final BaseDialog baseDialog) {
        final Activity mContext = DataCenter.getInstance().getActivity();
        XianyuDialog xianyuDialog = new XianyuDialog(mContext, XianyuDialog.DialogType.WARN,
                mContext.getString(ResourceUtils.getStringId(mContext, "xianyugame_login_guest_tip_to")),
                mContext.getString(ResourceUtils.getStringId(mContext, "xianyu_login_guest_continue")),
                new XianyuDialog.XianyuDialogCallback() {
                    @Override
                    public void onComfirm() {
                        Map<String, String> params = new HashMap<String, String>();
                        String url = Api.mBaseUrl.QUICK_LOGIN;
                        // The guest listener is set on DataCenter before the task starts, and
                        // params stays an empty map.
                        DataCenter.getInstance().setShowToGuestListener(showToGuestListener);
                        LoginTask loginTask = new LoginTask(mContext, url,
                                params,
                                DataCenter.getInstance().getLoginUCListener(),
                                baseDialog,
                                XianyuType.UCTaskType.LOGIN,
                                "");
                        loginTask.start();
                    }
                }
        );
        xianyuDialog.show();
    }
}
