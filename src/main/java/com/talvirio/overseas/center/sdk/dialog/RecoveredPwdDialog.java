package com.talvirio.overseas.center.sdk.dialog;

import android.app.Activity;

import com.talvirio.overseas.center.sdk.http.Api;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码: for a forgotten password, sends a code to the account's bound phone (accountVerify) or
 * email (accountVerifyEmail), then sets the new password with it.
 */
public class RecoveredPwdDialog extends UCPwdDialog {

    private String mAccount;

    public RecoveredPwdDialog(Activity activity, String account) {
        super(activity, "xianyugame_uc_recover_pwd", account);
        mAccount = account;
        setSend("xianyugame_id_uc_send_phone", Api.mBaseUrl.ACCOUNT_VERIFY_PHONE, Api.mBaseUrl.PWD_VCODE_VERIFY_PHONE);
        setSend("xianyugame_id_uc_send_email", Api.mBaseUrl.ACCOUNT_VERIFY_EMAIL, Api.mBaseUrl.PWD_VCODE_VERIFY_EMAIL);
    }

    @Override
    Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("account", mAccount);
        return params;
    }
}
