/*
 * Defines the login-screen region contract and turns profile-read results from the Facebook
 * library into LoginUCListener calls. Subclasses start a third-party login and pass themselves as
 * the ReadProfileListener. Each outcome goes to whatever listener DataCenter holds at that moment,
 * and nothing happens when none is registered.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.MainDialog;

import com.facebook.FacebookException;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.ExtUserBean;
import com.talvirio.overseas.center.sdk.bean.LoginChannelBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.Region.BaseRegion;
import com.talvirio.overseas.center.sdk.listener.LoginUCListener;
import com.talvirio.overseas.center.sdk.listener.ReadProfileListener;

import java.util.List;

/**
 * 登陆界面的区域处理类
 */

public abstract class BaseRegionMain extends BaseRegion implements ReadProfileListener {

    /**
     * Static and shared by every subclass. It must be set before a login starts, because
     * onReadProfileSuccess reads its value and would throw NullPointerException if it were still
     * null.
     */
    protected static XianyuType.UCLoginMode mLoginMode;

    /**
     * 初始化View
     */
    public abstract void initRegionView();

    public abstract void initRegionLogin(int mark, BaseDialog dialog);

    @Override
    public void onReadProfileSuccess(ExtUserBean extUserBean, String token) {
        LoginUCListener loginUCListener = DataCenter.getInstance().getLoginUCListener();
        if (loginUCListener != null) {
            // Only the token and login mode reach the listener; the profile bean is not forwarded,
            // and the third argument is always false here.
            loginUCListener.onSuccess(mLoginMode.getValue(), token, false);
        }
    }

    @Override
    public void onReadProfileCancel() {
        LoginUCListener loginUCListener = DataCenter.getInstance().getLoginUCListener();
        if (loginUCListener != null) {
            loginUCListener.onCancel();
        }
    }

    @Override
    public void onReadProfileError(FacebookException e) {
        LoginUCListener loginUCListener = DataCenter.getInstance().getLoginUCListener();
        if (loginUCListener != null) {
            loginUCListener.onFailure();
        }
    }

    /**
     * 初始化登陆渠道
     *
     * @param list
     * @return
     */
    public abstract List<LoginChannelBean> initRegionChannels(List<LoginChannelBean> list);
}
