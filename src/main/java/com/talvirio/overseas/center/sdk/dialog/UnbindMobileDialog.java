package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.listener.UCRefreshListener;

/**
 * 解绑手机: sends a code to the bound phone and releases it once the code is confirmed; the caller
 * then opens the rebind.
 */
public class UnbindMobileDialog extends UCBindDialog {

    public UnbindMobileDialog(Context context, UCRefreshListener listener) {
        super(context, "xianyugame_uc_unbind_mobile", null, Api.mBaseUrl.BIND_VCODE, Api.mBaseUrl.BIND_VCODE_VERIFY,
                listener);
        UserBean user = DataCenter.getInstance().getCurrUserBean();
        mEtTarget.setText(user != null ? user.getMobile() : "");
        mEtTarget.setEnabled(false);
    }

    @Override
    void updateUser(UserBean user, String mobile) {
        user.setBindMobile("0");
        user.setMobile("");
    }
}
