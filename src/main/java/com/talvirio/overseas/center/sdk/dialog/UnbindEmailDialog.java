/*
 * Passes a null target key, so the send and unbind requests carry only the user's token and xyid.
 * On success the current user is marked unbound and its email cleared.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.listener.UCRefreshListener;

/**
 * 解绑邮箱: sends a code to the bound email and releases it once the code is confirmed.
 */
public class UnbindEmailDialog extends UCBindDialog {

    public UnbindEmailDialog(Context context, UCRefreshListener listener) {
        super(context, "xianyugame_uc_unbind_email", null, Api.mBaseUrl.SEND_EMAIL_CODE, Api.mBaseUrl.UN_BIND_EMAIL,
                listener);
        UserBean user = DataCenter.getInstance().getCurrUserBean();
        mEtTarget.setText(user != null ? user.getEmail() : "");
        // Disabled because the field only shows the bound email; its text is never sent.
        mEtTarget.setEnabled(false);
    }

    @Override
    void updateUser(UserBean user, String email) {
        user.setBindEmail("0");
        user.setEmail("");
    }
}
