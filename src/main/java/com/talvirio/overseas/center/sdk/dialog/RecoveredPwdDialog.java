package com.talvirio.overseas.center.sdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.ValidateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 找回密码: for a forgotten password, sends a code to the account's bound phone (accountVerify) or
 * email (accountVerifyEmail), then sets the new password with it.
 */
public class RecoveredPwdDialog extends BaseDialog {

    private String mAccount;
    private EditText mEtCode, mEtPassword;
    /** The confirm endpoint of the medium the last code went to; null until a code is sent. */
    private String mConfirmUrl;

    public RecoveredPwdDialog(Activity activity, String account) {
        super(activity, "xianyu_dialog_uc_pwd");
        mAccount = account;
        ((TextView) getView("xianyugame_id_uc_title")).setText(ResourceUtils.getStringId(activity, "xianyugame_uc_recover_pwd"));
        ((TextView) getView("xianyugame_id_uc_account")).setText(activity.getString(ResourceUtils.getStringId(activity,
                "xianyugame_uc_account")) + " " + account);
        mEtCode = (EditText) getView("xianyugame_id_uc_code");
        mEtPassword = (EditText) getView("xianyugame_id_uc_password");
        getView("xianyugame_id_uc_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getView("xianyugame_id_uc_send_phone").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode(Api.mBaseUrl.ACCOUNT_VERIFY_PHONE, Api.mBaseUrl.PWD_VCODE_VERIFY_PHONE);
            }
        });
        getView("xianyugame_id_uc_send_email").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode(Api.mBaseUrl.ACCOUNT_VERIFY_EMAIL, Api.mBaseUrl.PWD_VCODE_VERIFY_EMAIL);
            }
        });
        getView("xianyugame_id_uc_confirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPwd();
            }
        });
    }

    private void sendCode(String sendUrl, final String confirmUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("account", mAccount);
        HttpUtils.post(sendUrl, params, new BindMobileDialog.UCHttpListener(mContext) {
            @Override
            public void onHttpSuccess(JSONObject json, String msg) {
                mConfirmUrl = confirmUrl;
                showToast("xianyugame_uc_code_sent");
            }
        });
    }

    private void resetPwd() {
        String code = mEtCode.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        if (mConfirmUrl == null) {
            showToast("xianyugame_uc_send_first");
        } else if (code.isEmpty()) {
            showToast("xianyugame_uc_input_code");
        } else if (!ValidateUtils.checkPassword(password)) {
            showToast("xianyugame_verify_password_format_tip");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("account", mAccount);
            params.put("vcode", code);
            params.put("password", password);
            HttpUtils.post(mConfirmUrl, params, new BindMobileDialog.UCHttpListener(mContext) {
                @Override
                public void onHttpSuccess(JSONObject json, String msg) {
                    showToast("xianyugame_uc_pwd_success");
                    dismiss();
                }
            });
        }
    }
}
