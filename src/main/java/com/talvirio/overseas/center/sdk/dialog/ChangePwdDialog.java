package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpUtils;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.ValidateUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 修改密码: sends a code to the logged-in user's bound phone or email, then sets the new password
 * with it (newPwVerify for the phone, updatePwdEmail for the email).
 */
public class ChangePwdDialog extends BaseDialog {

    private EditText mEtCode, mEtPassword;
    /** The confirm endpoint of the medium the last code went to; null until a code is sent. */
    private String mConfirmUrl;

    public ChangePwdDialog(Context context) {
        super(context, "xianyu_dialog_uc_pwd");
        UserBean user = DataCenter.getInstance().getCurrUserBean();
        ((TextView) getView("xianyugame_id_uc_title")).setText(ResourceUtils.getStringId(context, "xianyugame_uc_change_pwd"));
        ((TextView) getView("xianyugame_id_uc_account")).setText(context.getString(ResourceUtils.getStringId(context,
                "xianyugame_uc_account")) + " " + (user != null ? user.getAccount() : ""));
        mEtCode = (EditText) getView("xianyugame_id_uc_code");
        mEtPassword = (EditText) getView("xianyugame_id_uc_password");
        getView("xianyugame_id_uc_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Only the bound media can get a code.
        View sendPhone = getView("xianyugame_id_uc_send_phone");
        sendPhone.setVisibility(user != null && TextUtils.equals(user.getBindMobile(), "1") ? View.VISIBLE : View.GONE);
        sendPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode(Api.mBaseUrl.SEND_CODE, Api.mBaseUrl.CHANGE_PWD);
            }
        });
        View sendEmail = getView("xianyugame_id_uc_send_email");
        sendEmail.setVisibility(user != null && TextUtils.equals(user.getBindEmail(), "1") ? View.VISIBLE : View.GONE);
        sendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode(Api.mBaseUrl.SEND_EMAIL_CODE, Api.mBaseUrl.CHONGE_PWD_EMAIL);
            }
        });
        getView("xianyugame_id_uc_confirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePwd();
            }
        });
    }

    /**
     * Sends no number or email, so the code goes to the bound one.
     */
    private void sendCode(String sendUrl, final String confirmUrl) {
        HttpUtils.post(sendUrl, BindMobileDialog.userParams(), new BindMobileDialog.UCHttpListener(mContext) {
            @Override
            public void onHttpSuccess(JSONObject json, String msg) {
                mConfirmUrl = confirmUrl;
                showToast("xianyugame_uc_code_sent");
            }
        });
    }

    private void changePwd() {
        String code = mEtCode.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        if (mConfirmUrl == null) {
            showToast("xianyugame_uc_send_first");
        } else if (code.isEmpty()) {
            showToast("xianyugame_uc_input_code");
        } else if (!ValidateUtils.checkPassword(password)) {
            showToast("xianyugame_verify_password_format_tip");
        } else {
            Map<String, String> params = BindMobileDialog.userParams();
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
