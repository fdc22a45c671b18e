package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.http.Api;

import java.util.Map;

/**
 * 修改密码: sends a code to the logged-in user's bound phone or email, then sets the new password
 * with it (newPwVerify for the phone, updatePwdEmail for the email).
 */
public class ChangePwdDialog extends UCPwdDialog {

    public ChangePwdDialog(Context context) {
        this(context, DataCenter.getInstance().getCurrUserBean());
    }

    private ChangePwdDialog(Context context, UserBean user) {
        super(context, "xianyugame_uc_change_pwd", user != null ? user.getAccount() : "");
        // Only the bound media can get a code.
        setSend("xianyugame_id_uc_send_phone", Api.mBaseUrl.SEND_CODE, Api.mBaseUrl.CHANGE_PWD)
                .setVisibility(user != null && TextUtils.equals(user.getBindMobile(), "1") ? View.VISIBLE : View.GONE);
        setSend("xianyugame_id_uc_send_email", Api.mBaseUrl.SEND_EMAIL_CODE, Api.mBaseUrl.CHONGE_PWD_EMAIL)
                .setVisibility(user != null && TextUtils.equals(user.getBindEmail(), "1") ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends no number or email, so the code goes to the bound one.
     */
    @Override
    Map<String, String> params() {
        return UCBindDialog.userParams();
    }
}
